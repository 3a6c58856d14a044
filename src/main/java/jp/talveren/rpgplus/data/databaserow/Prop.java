/*
 * Models one row of the prop table, the widest of these row classes at 30 final fields. ColumnName
 * provides each column string, PROJECTION gathers them in the order the fields and the full
 * constructor use, and the MIME constants are derived from TABLE_NAME. Values go in once, through
 * either the all-argument constructor or the defaulting no-argument one, and are read back through
 * the public final fields.
 */
package jp.talveren.rpgplus.data.databaserow;

import java.util.Date;

import jp.talveren.databasesdk.DatabaseRow;

public class Prop extends DatabaseRow {
    public static final String TABLE_NAME = "prop";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * Holds 30 entries that must stay aligned with the constructor's parameters. The seven costs
     * fill indexes 8 to 14, display_order is 15, image_height is 20 and start_date is 23.
     */
    public static final String[] PROJECTION = {
                    ColumnName.ID.getName(),
                    ColumnName.NAME.getName(),
                    ColumnName.DISPLAY_NAME.getName(),
                    ColumnName.BASE_CACHE_KEY.getName(),
                    ColumnName.UNLOCK_LEVEL.getName(),
                    ColumnName.CATEGORY.getName(),
                    ColumnName.MAX_OWNABLE.getName(),
                    ColumnName.MIN_CLAN_SIZE.getName(),
                    ColumnName.MONEY_COST.getName(),
                    ColumnName.SOFT_CURRENCY_COST.getName(),
                    ColumnName.STEEL_COST.getName(),
                    ColumnName.RESPECT_COST.getName(),
                    ColumnName.GOLD_COST.getName(),
                    ColumnName.FIGHT_CURRENCY_COST.getName(),
                    ColumnName.HARD_CURRENCY_COST.getName(),
                    ColumnName.DISPLAY_ORDER.getName(),
                    ColumnName.ANGLES.getName(),
                    ColumnName.ISO_WIDTH.getName(),
                    ColumnName.ISO_LENGTH.getName(),
                    ColumnName.IMAGE_WIDTH.getName(),
                    ColumnName.IMAGE_HEIGHT.getName(),
                    ColumnName.IN_STORE.getName(),
                    ColumnName.IS_LIMITED.getName(),
                    ColumnName.START_DATE.getName(),
                    ColumnName.DURATION.getName(),
                    ColumnName.ASSET_DATA.getName(),
                    ColumnName.IS_AVAILABLE.getName(),
                    ColumnName.MIN_DATA_VERSION.getName(),
                    ColumnName.MIN_CLIENT_VERSION.getName(),
                    ColumnName.IS_FOR_CLIENT.getName()
    };

    public final int mId;
    public final String mName;
    public final String mDisplayName;
    public final String mBaseCacheKey;
    public final int mUnlockLevel;
    public final String mCategory;
    public final int mMaxOwnable;
    public final int mMinClanSize;
    /**
     * The costs are long and the remaining numeric fields are int, the same split as in
     * OutfitOption.
     */
    public final long mMoneyCost;
    public final long mSoftCurrencyCost;
    public final long mSteelCost;
    public final long mRespectCost;
    public final long mGoldCost;
    public final long mFightCurrencyCost;
    public final long mHardCurrencyCost;
    public final int mDisplayOrder;
    /**
     * Angles are kept as one string. This class does not parse any structure inside it.
     */
    public final String mAngles;
    /**
     * Two size pairs are kept separately: the iso width and length, and the image width and
     * height. Each is an int with no range check.
     */
    public final int mIsoWidth;
    public final int mIsoLength;
    public final int mImageWidth;
    public final int mImageHeight;
    public final boolean mInStore;
    public final boolean mIsLimited;
    /**
     * The full constructor stores this Date by reference. mDuration beside it is a bare int whose
     * unit this class does not fix, unlike Promotion's mDurationHours.
     */
    public final Date mStartDate;
    public final int mDuration;
    public final String mAssetData;
    public final boolean mIsAvailable;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    /**
     * The annotation silences the unused-declaration warning. Numbers default to 0, strings to ""
     * and flags to false.
     */
    @SuppressWarnings("UnusedDeclaration")
    public Prop() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mBaseCacheKey = "";
        mUnlockLevel = 0;
        mCategory = "";
        mMaxOwnable = 0;
        mMinClanSize = 0;
        mMoneyCost = 0;
        mSoftCurrencyCost = 0;
        mSteelCost = 0;
        mRespectCost = 0;
        mGoldCost = 0;
        mFightCurrencyCost = 0;
        mHardCurrencyCost = 0;
        mDisplayOrder = 0;
        mAngles = "";
        mIsoWidth = 0;
        mIsoLength = 0;
        mImageWidth = 0;
        mImageHeight = 0;
        mInStore = false;
        mIsLimited = false;
        // This is the current time at construction, not a fixed sentinel. Default instances built
        // at different moments therefore differ in this field alone.
        mStartDate = new Date();
        mDuration = 0;
        mAssetData = "";
        mIsAvailable = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
    }

    /**
     * Assigns all 30 arguments in PROJECTION order with no validation. Negative sizes or costs,
     * and null strings or dates, are stored exactly as passed.
     */
    public Prop(int id, String name, String displayName, String baseCacheKey, int unlockLevel, String category, int maxOwnable, int minClanSize, long moneyCost, long softCurrencyCost, long steelCost, long respectCost, long goldCost, long fightCurrencyCost, long hardCurrencyCost, int displayOrder, String angles, int isoWidth, int isoLength, int imageWidth, int imageHeight, boolean inStore, boolean isLimited, Date startDate, int duration, String assetData, boolean isAvailable, String minDataVersion, String minClientVersion, boolean isForClient) {
        mId = id;
        mName = name;
        mDisplayName = displayName;
        mBaseCacheKey = baseCacheKey;
        mUnlockLevel = unlockLevel;
        mCategory = category;
        mMaxOwnable = maxOwnable;
        mMinClanSize = minClanSize;
        mMoneyCost = moneyCost;
        mSoftCurrencyCost = softCurrencyCost;
        mSteelCost = steelCost;
        mRespectCost = respectCost;
        mGoldCost = goldCost;
        mFightCurrencyCost = fightCurrencyCost;
        mHardCurrencyCost = hardCurrencyCost;
        mDisplayOrder = displayOrder;
        mAngles = angles;
        mIsoWidth = isoWidth;
        mIsoLength = isoLength;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mInStore = inStore;
        mIsLimited = isLimited;
        mStartDate = startDate;
        mDuration = duration;
        mAssetData = assetData;
        mIsAvailable = isAvailable;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsForClient = isForClient;
    }

    /**
     * Each constant carries its snake_case column. getName() returns that string, whereas name()
     * would return, for example, BASE_CACHE_KEY.
     */
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        BASE_CACHE_KEY("base_cache_key"),
        UNLOCK_LEVEL("unlock_level"),
        CATEGORY("category"),
        MAX_OWNABLE("max_ownable"),
        MIN_CLAN_SIZE("min_clan_size"),
        MONEY_COST("money_cost"),
        SOFT_CURRENCY_COST("soft_currency_cost"),
        STEEL_COST("steel_cost"),
        RESPECT_COST("respect_cost"),
        GOLD_COST("gold_cost"),
        FIGHT_CURRENCY_COST("fight_currency_cost"),
        HARD_CURRENCY_COST("hard_currency_cost"),
        DISPLAY_ORDER("display_order"),
        ANGLES("angles"),
        ISO_WIDTH("iso_width"),
        ISO_LENGTH("iso_length"),
        IMAGE_WIDTH("image_width"),
        IMAGE_HEIGHT("image_height"),
        IN_STORE("in_store"),
        IS_LIMITED("is_limited"),
        START_DATE("start_date"),
        DURATION("duration"),
        ASSET_DATA("asset_data"),
        IS_AVAILABLE("is_available"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_FOR_CLIENT("is_for_client");

        private ColumnName(String name) {
            this.name = name;
        }

        public final String getName() {
            return name;
        }

        private final String name;
    }
}
