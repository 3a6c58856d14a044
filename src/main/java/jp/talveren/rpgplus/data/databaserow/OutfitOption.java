/*
 * Holds one row of the outfit_option table as a value object whose fields are all final. The
 * nested ColumnName enum supplies the column strings. PROJECTION lists those strings in the same
 * order as the fields and the full constructor's parameters, so position i in a result built from
 * PROJECTION lines up with constructor argument i. The two constructors fill every field, either
 * from supplied values or with zero, empty-string and false defaults. The MIME-type constants are
 * derived from TABLE_NAME, so the table name and content types stay in step.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class OutfitOption extends DatabaseRow {
    public static final String TABLE_NAME = "outfit_option";
    /**
     * Evaluates to "vnd.android.cursor.dir/outfit_option", the Android content-provider MIME form
     * for a set of rows. CONTENT_ITEM_TYPE below is the single-row form and adds a vendor segment
     * before the table name.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * Holds 21 column names taken from ColumnName.getName(), so a column string changes only in
     * the enum. The order matches the field and full-constructor order: index 3 is display_order
     * and index 14 is asset_data.
     */
    public static final String[] PROJECTION = {
                    ColumnName.ID.getName(),
                    ColumnName.NAME.getName(),
                    ColumnName.DISPLAY_NAME.getName(),
                    ColumnName.DISPLAY_ORDER.getName(),
                    ColumnName.TYPE.getName(),
                    ColumnName.GENDER.getName(),
                    ColumnName.UNLOCK_LEVEL.getName(),
                    ColumnName.MONEY_COST.getName(),
                    ColumnName.SOFT_CURRENCY_COST.getName(),
                    ColumnName.STEEL_COST.getName(),
                    ColumnName.RESPECT_COST.getName(),
                    ColumnName.GOLD_COST.getName(),
                    ColumnName.FIGHT_CURRENCY_COST.getName(),
                    ColumnName.HARD_CURRENCY_COST.getName(),
                    ColumnName.ASSET_DATA.getName(),
                    ColumnName.IN_STORE.getName(),
                    ColumnName.OUTFIT_GROUP.getName(),
                    ColumnName.IS_AVAILABLE.getName(),
                    ColumnName.MIN_DATA_VERSION.getName(),
                    ColumnName.MIN_CLIENT_VERSION.getName(),
                    ColumnName.IS_FOR_CLIENT.getName()
    };

    /**
     * The row id is a long here, while Promotion, PromotionTarget, Prop and Rarity all use int
     * ids.
     */
    public final long mId;
    public final String mName;
    public final String mDisplayName;
    public final int mDisplayOrder;
    public final String mType;
    public final String mGender;
    public final int mUnlockLevel;
    /**
     * All seven cost fields are long, so values beyond the int range fit without overflow.
     */
    public final long mMoneyCost;
    public final long mSoftCurrencyCost;
    public final long mSteelCost;
    public final long mRespectCost;
    public final long mGoldCost;
    public final long mFightCurrencyCost;
    public final long mHardCurrencyCost;
    public final String mAssetData;
    public final boolean mInStore;
    public final int mOutfitGroup;
    public final boolean mIsAvailable;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    /**
     * The annotation silences the IDE's unused-declaration warning. Every field gets a neutral
     * default (0, "" or false), so no string field is null in an instance built this way.
     */
    @SuppressWarnings("UnusedDeclaration")
    public OutfitOption() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mDisplayOrder = 0;
        mType = "";
        mGender = "";
        mUnlockLevel = 0;
        mMoneyCost = 0;
        mSoftCurrencyCost = 0;
        mSteelCost = 0;
        mRespectCost = 0;
        mGoldCost = 0;
        mFightCurrencyCost = 0;
        mHardCurrencyCost = 0;
        mAssetData = "";
        mInStore = false;
        mOutfitGroup = 0;
        mIsAvailable = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
    }

    /**
     * Stores each argument unchanged, with no validation. A null string stays null, unlike the
     * empty strings the no-argument constructor sets. The parameter order is the PROJECTION order.
     */
    public OutfitOption(long id, String name, String displayName, int displayOrder, String type, String gender, int unlockLevel, long moneyCost, long softCurrencyCost, long steelCost, long respectCost, long goldCost, long fightCurrencyCost, long hardCurrencyCost, String assetData, boolean inStore, int outfitGroup, boolean isAvailable, String minDataVersion, String minClientVersion, boolean isForClient) {
        mId = id;
        mName = name;
        mDisplayName = displayName;
        mDisplayOrder = displayOrder;
        mType = type;
        mGender = gender;
        mUnlockLevel = unlockLevel;
        mMoneyCost = moneyCost;
        mSoftCurrencyCost = softCurrencyCost;
        mSteelCost = steelCost;
        mRespectCost = respectCost;
        mGoldCost = goldCost;
        mFightCurrencyCost = fightCurrencyCost;
        mHardCurrencyCost = hardCurrencyCost;
        mAssetData = assetData;
        mInStore = inStore;
        mOutfitGroup = outfitGroup;
        mIsAvailable = isAvailable;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsForClient = isForClient;
    }

    /**
     * Maps each constant to its snake_case column. Use getName(), not the built-in name(), which
     * returns the constant identifier such as DISPLAY_ORDER instead of display_order.
     */
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        DISPLAY_ORDER("display_order"),
        TYPE("type"),
        GENDER("gender"),
        UNLOCK_LEVEL("unlock_level"),
        MONEY_COST("money_cost"),
        SOFT_CURRENCY_COST("soft_currency_cost"),
        STEEL_COST("steel_cost"),
        RESPECT_COST("respect_cost"),
        GOLD_COST("gold_cost"),
        FIGHT_CURRENCY_COST("fight_currency_cost"),
        HARD_CURRENCY_COST("hard_currency_cost"),
        ASSET_DATA("asset_data"),
        IN_STORE("in_store"),
        OUTFIT_GROUP("outfit_group"),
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
