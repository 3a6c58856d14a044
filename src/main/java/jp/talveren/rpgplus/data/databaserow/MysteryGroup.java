/*
 * Holds one row of the mystery_group table, the widest of these row types, as nineteen public
 * final fields. ColumnName maps each field to its SQL column, PROJECTION lists all nineteen names
 * in field order for a content query, and TABLE_NAME feeds both MIME type strings. One constructor
 * fills every field from arguments and the other gives a default row. Unlike the sibling rows it
 * holds a java.util.Date, which is mutable, so final only fixes which Date object the row points
 * to.
 */
package jp.talveren.rpgplus.data.databaserow;

import java.util.Date;

import jp.talveren.databasesdk.DatabaseRow;

public class MysteryGroup extends DatabaseRow {
    public static final String TABLE_NAME = "mystery_group";
    /**
     * Evaluates to "vnd.android.cursor.dir/mystery_group"; CONTENT_ITEM_TYPE below is the
     * single-row form.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * Order matches the fields, the constructor parameters and the ColumnName constants, so a
     * cursor using this projection has "start_date" at index 9 and "promo_text" at index 18; keep
     * all four in step when adding a column.
     */
    public static final String[] PROJECTION = { ColumnName.ID.getName(), ColumnName.NAME.getName(), ColumnName.DISPLAY_NAME.getName(), ColumnName.MYSTERY_GROUP_SET_ID.getName(),
            ColumnName.MYSTERY_GROUP_TYPE.getName(), ColumnName.BASE_CACHE_KEY.getName(), ColumnName.NUMBER_GIFTS_TO_REWARD.getName(), ColumnName.IN_STORE.getName(),
            ColumnName.DISPLAY_ORDER.getName(), ColumnName.START_DATE.getName(), ColumnName.DURATION_HOURS.getName(), ColumnName.MAX_BUYABLE.getName(),
            ColumnName.FREE_REWARD_PERIOD.getName(), ColumnName.FREE_REWARD_QUANTITY.getName(), ColumnName.MIN_DATA_VERSION.getName(), ColumnName.MIN_CLIENT_VERSION.getName(),
            ColumnName.IS_AVAILABLE.getName(), ColumnName.IS_FOR_CLIENT.getName(), ColumnName.PROMO_TEXT.getName() };

    public final int mId;
    public final String mName;
    public final String mDisplayName;
    public final int mMysteryGroupSetId;
    public final String mMysteryGroupType;
    public final String mBaseCacheKey;
    public final int mNumberGiftsToReward;
    public final boolean mInStore;
    public final int mDisplayOrder;
    /**
     * Mutable java.util.Date; whoever holds the same object can change the time this row reports.
     */
    public final Date mStartDate;
    /**
     * Plain hour count; nothing in this class combines it with mStartDate or checks its range.
     */
    public final int mDurationHours;
    public final int mMaxBuyable;
    public final int mFreeRewardPeriod;
    public final int mFreeRewardQuantity;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;
    public final String mPromoText;

    /**
     * Default row: zeros, false flags and empty strings, except mStartDate, which is set to the
     * current time at construction, so two default rows made at different moments differ in that
     * field.
     */
    public MysteryGroup() {
        super();
        mId = 0;
        mName = "";
        mDisplayName = "";
        mMysteryGroupSetId = 0;
        mMysteryGroupType = "";
        mBaseCacheKey = "";
        mNumberGiftsToReward = 0;
        mInStore = false;
        mDisplayOrder = 0;
        // new Date() captures the moment of construction, not a fixed value.
        mStartDate = new Date();
        mDurationHours = 0;
        mMaxBuyable = 0;
        mFreeRewardPeriod = 0;
        mFreeRewardQuantity = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
        mPromoText = "";
    }

    /**
     * Stores all nineteen arguments unchanged. startDate is kept by reference, not copied, and may
     * be null because nothing checks it.
     */
    public MysteryGroup(int id, String name, String displayName, int mysteryGroupSetId, String mysteryGroupType, String baseCacheKey, int numberGiftsToReward, boolean inStore,
            int displayOrder, Date startDate, int durationHours, int maxBuyable, int freeRewardPeriod, int freeRewardQuantity, String minDataVersion, String minClientVersion,
            boolean isAvailable, boolean isForClient, String promoText) {
        super();
        mId = id;
        mName = name;
        mDisplayName = displayName;
        mMysteryGroupSetId = mysteryGroupSetId;
        mMysteryGroupType = mysteryGroupType;
        mBaseCacheKey = baseCacheKey;
        mNumberGiftsToReward = numberGiftsToReward;
        mInStore = inStore;
        mDisplayOrder = displayOrder;
        mStartDate = startDate;
        mDurationHours = durationHours;
        mMaxBuyable = maxBuyable;
        mFreeRewardPeriod = freeRewardPeriod;
        mFreeRewardQuantity = freeRewardQuantity;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsAvailable = isAvailable;
        mIsForClient = isForClient;
        mPromoText = promoText;
    }

    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        MYSTERY_GROUP_SET_ID("mystery_group_set_id"),
        MYSTERY_GROUP_TYPE("mystery_group_type"),
        BASE_CACHE_KEY("base_cache_key"),
        NUMBER_GIFTS_TO_REWARD("number_gifts_to_reward"),
        IN_STORE("in_store"),
        DISPLAY_ORDER("display_order"),
        START_DATE("start_date"),
        DURATION_HOURS("duration_hours"),
        MAX_BUYABLE("max_buyable"),
        FREE_REWARD_PERIOD("free_reward_period"),
        FREE_REWARD_QUANTITY("free_reward_quantity"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client"),
        PROMO_TEXT("promo_text");

        private final String name;

        ColumnName(final String name) {
            this.name = name;
        }

        /**
         * Returns the SQL column name, e.g. "number_gifts_to_reward" for NUMBER_GIFTS_TO_REWARD,
         * not the constant identifier that the built-in name() returns.
         */
        public final String getName() {
            return name;
        }
    }

}
