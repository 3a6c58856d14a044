/*
 * Holds one row of the character_class table as an immutable object of fourteen final fields.
 * ColumnName maps each constant to its column string, and PROJECTION orders those strings. The
 * fields follow the same order, so cursor positions map one to one onto the long constructor's
 * parameters. The four cost columns are held as String rather than as numbers, and this class does
 * no parsing of them.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class CharacterClass extends DatabaseRow {
    
    // Table name
    public static final String TABLE_NAME = "character_class";
    
    // Cursor types
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * Position in this array is the cursor index: ID is 0, DISPLAY_ORDER is 8 and IS_FOR_CLIENT is
     * 13, the last of fourteen.
     */
    public static final String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.NAME.getName(),
        ColumnName.DISPLAY_NAME.getName(),
        ColumnName.DESCRIPTION.getName(),
        ColumnName.MONEY_COST.getName(),
        ColumnName.GOLD_COST.getName(),
        ColumnName.SOFT_CURRENCY_COST.getName(),
        ColumnName.HARD_CURRENCY_COST.getName(),
        ColumnName.DISPLAY_ORDER.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.IS_UPGRADE.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_FOR_CLIENT.getName(),
    };
    
    // Column names
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        DESCRIPTION("description"),
        MONEY_COST("money_cost"),
        GOLD_COST("gold_cost"),
        SOFT_CURRENCY_COST("soft_currency_cost"),
        HARD_CURRENCY_COST("hard_currency_cost"),
        DISPLAY_ORDER("display_order"),
        IS_AVAILABLE("is_available"),
        IS_UPGRADE("is_upgrade"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_FOR_CLIENT("is_for_client");
        
        private final String name;
        
        /**
         * Enum constructors are implicitly private; each constant passes its snake_case column
         * string here once, when the enum is initialised.
         */
        private ColumnName(String columnName) {
            name = columnName;
        }
        
        /**
         * Returns the column string, for example "hard_currency_cost" for HARD_CURRENCY_COST,
         * unlike Enum.name(), which gives the constant's own spelling.
         */
        public final String getName() {
            return name;
        }
    }
    // In the order they are returned in our PROJECTION
    public final int mId;
    public final String mName;
    public final String mDisplayName;
    public final String mDescription;
    public final String mMoneyCost;
    public final String mGoldCost;
    public final String mSoftCurrencyCost;
    public final String mHardCurrencyCost;
    public final int mDisplayOrder;
    public final boolean mIsAvailable;
    public final boolean mIsUpgrade;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    /**
     * This constructor is used to create a default object of this type.
     */
    public CharacterClass() {
        // Defaults use empty strings rather than null for every text field, including the four
        // costs, and false for the three flags.
        mId = 0;
        mName = "";
        mDisplayName = "";
        mDescription = "";
        mMoneyCost = "";
        mGoldCost = "";
        mSoftCurrencyCost = "";
        mHardCurrencyCost = "";
        mDisplayOrder = 0;
        mIsAvailable = false;
        mIsUpgrade = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
    }
    
    public CharacterClass(
        int id,
        String name,
        String displayName,
        String description,
        String moneyCost,
        String goldCost,
        String softCurrencyCost,
        String hardCurrencyCost,
        int displayOrder,
        boolean isAvailable,
        boolean isUpgrade,
        String minDataVersion,
        String minClientVersion,
        boolean isForClient
    ) {
        // Values are stored as passed with no validation; a null given for any String parameter
        // stays null in the row.
        mId = id;
        mName = name;
        mDisplayName = displayName;
        mDescription = description;
        mMoneyCost = moneyCost;
        mGoldCost = goldCost;
        mSoftCurrencyCost = softCurrencyCost;
        mHardCurrencyCost = hardCurrencyCost;
        mDisplayOrder = displayOrder;
        mIsAvailable = isAvailable;
        mIsUpgrade = isUpgrade;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsForClient = isForClient;
    }
}
