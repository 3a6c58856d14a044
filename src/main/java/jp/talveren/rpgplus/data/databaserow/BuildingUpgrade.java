/*
 * Holds one row of the building_upgrade table as an immutable object with fifteen final fields.
 * The nested ColumnName enum supplies each column string, PROJECTION lists those strings in a
 * fixed order, and the fields are declared in that same order. A cursor read by projection
 * position can therefore fill the long constructor argument by argument. The no-argument
 * constructor gives a placeholder row of zeros, empty strings and false.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class BuildingUpgrade extends DatabaseRow {
    
    // Table name
    public static final String TABLE_NAME = "building_upgrade";
    
    // Cursor types
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    /**
     * Android's MIME convention uses the cursor.dir prefix for a set of rows and cursor.item for a
     * single row. Both strings end with the table name, so each table gets its own pair.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * Built from ColumnName rather than literals, so changing a column string in the enum also
     * changes the query. The position here is the cursor index: COST is index 4 and
     * ENHANCEMENT_MULTIPLICATIVE is index 10. The trailing comma is legal in a Java array
     * initializer.
     */
    public static final String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.BUILDING_ID.getName(),
        ColumnName.UPGRADE_LEVEL.getName(),
        ColumnName.BASE_CACHE_KEY.getName(),
        ColumnName.COST.getName(),
        ColumnName.BUILDING_DEFENSE.getName(),
        ColumnName.ITEM_DEFENSE.getName(),
        ColumnName.OUTPUT.getName(),
        ColumnName.ENHANCEMENT_TYPE.getName(),
        ColumnName.ENHANCEMENT_ADDITIVE.getName(),
        ColumnName.ENHANCEMENT_MULTIPLICATIVE.getName(),
        ColumnName.UPGRADE_TIME.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_FOR_CLIENT.getName(),
    };
    
    // Column names
    public enum ColumnName {
        ID("id"),
        BUILDING_ID("building_id"),
        UPGRADE_LEVEL("upgrade_level"),
        BASE_CACHE_KEY("base_cache_key"),
        COST("cost"),
        BUILDING_DEFENSE("building_defense"),
        ITEM_DEFENSE("item_defense"),
        OUTPUT("output"),
        ENHANCEMENT_TYPE("enhancement_type"),
        ENHANCEMENT_ADDITIVE("enhancement_additive"),
        ENHANCEMENT_MULTIPLICATIVE("enhancement_multiplicative"),
        UPGRADE_TIME("upgrade_time"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_FOR_CLIENT("is_for_client");
        
        private final String name;
        
        private ColumnName(String columnName) {
            name = columnName;
        }
        
        /**
         * Returns the database column string, which differs from the built-in Enum.name():
         * ENHANCEMENT_TYPE.name() is "ENHANCEMENT_TYPE" while getName() is "enhancement_type".
         */
        public final String getName() {
            return name;
        }
    }
    // In the order they are returned in our PROJECTION
    public final int mId;
    public final int mBuildingId;
    public final int mUpgradeLevel;
    public final String mBaseCacheKey;
    public final int mCost;
    public final int mBuildingDefense;
    public final int mItemDefense;
    public final int mOutput;
    public final String mEnhancementType;
    public final int mEnhancementAdditive;
    public final float mEnhancementMultiplicative;
    public final float mUpgradeTime;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    /**
     * This constructor is used to create a default object of this type.
     */
    public BuildingUpgrade() {
        // Every field is final, so each constructor must assign all fifteen exactly once. Adding a
        // column means touching the enum, PROJECTION, the field list and both constructors.
        mId = 0;
        mBuildingId = 0;
        mUpgradeLevel = 0;
        mBaseCacheKey = "";
        mCost = 0;
        mBuildingDefense = 0;
        mItemDefense = 0;
        mOutput = 0;
        mEnhancementType = "";
        mEnhancementAdditive = 0;
        // The int literal 0 widens to 0.0f for the two float fields.
        mEnhancementMultiplicative = 0;
        mUpgradeTime = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
    }
    
    public BuildingUpgrade(
        int id,
        int buildingId,
        int upgradeLevel,
        String baseCacheKey,
        int cost,
        int buildingDefense,
        int itemDefense,
        int output,
        String enhancementType,
        int enhancementAdditive,
        float enhancementMultiplicative,
        float upgradeTime,
        String minDataVersion,
        String minClientVersion,
        boolean isForClient
    ) {
        // Arguments are stored as given with no checks, so null strings and negative numbers pass
        // straight through.
        mId = id;
        mBuildingId = buildingId;
        mUpgradeLevel = upgradeLevel;
        mBaseCacheKey = baseCacheKey;
        mCost = cost;
        mBuildingDefense = buildingDefense;
        mItemDefense = itemDefense;
        mOutput = output;
        mEnhancementType = enhancementType;
        mEnhancementAdditive = enhancementAdditive;
        mEnhancementMultiplicative = enhancementMultiplicative;
        mUpgradeTime = upgradeTime;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsForClient = isForClient;
    }
}
