/*
 * Holds one row of the loot_group_location table as public final fields, plus the names Android
 * content queries use for that table. The ColumnName enum maps each field to its SQL column name,
 * and PROJECTION collects those names in field order. The two constructors either fill every field
 * from arguments or build a default row, and no code here reads or checks the values afterwards.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class LootGroupLocation extends DatabaseRow {
    public static final String TABLE_NAME = "loot_group_location";
    /**
     * Evaluates to "vnd.android.cursor.dir/loot_group_location", the Android cursor MIME form for
     * a set of rows; the line below uses the single-row "item" form.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * Ten names in the same order as the ColumnName constants and the constructor parameters, so a
     * cursor queried with this array has each column at its enum ordinal, e.g. "source_id" at
     * index 3.
     */
    public static final String[] PROJECTION = { ColumnName.ID.getName(), ColumnName.MIN_LEVEL.getName(), ColumnName.MAX_LEVEL.getName(), ColumnName.SOURCE_ID.getName(),
            ColumnName.ACTION_TYPE.getName(), ColumnName.LOOT_GROUP_ID.getName(), ColumnName.IS_AVAILABLE.getName(), ColumnName.MIN_DATA_VERSION.getName(),
            ColumnName.MIN_CLIENT_VERSION.getName(), ColumnName.IS_FOR_CLIENT.getName() };

    public final int mId;
    public final int mMinLevel;
    public final int mMaxLevel;
    public final int mSourceId;
    public final String mActionType;
    public final int mLootGroupId;
    public final boolean mIsAvailable;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    /**
     * Default row: numbers zero, flags false and strings empty rather than null.
     */
    public LootGroupLocation() {
        super();
        mId = 0;
        mMinLevel = 0;
        mMaxLevel = 0;
        mSourceId = 0;
        mActionType = "";
        mLootGroupId = 0;
        mIsAvailable = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
    }

    /**
     * Stores each argument as given; nothing checks that minLevel is at most maxLevel or that the
     * strings are non-null.
     */
    public LootGroupLocation(int id, int minLevel, int maxLevel, int sourceId, String actionType, int lootGroupId, boolean isAvailable, String minDataVersion,
            String minClientVersion, boolean isForClient) {
        super();
        mId = id;
        mMinLevel = minLevel;
        mMaxLevel = maxLevel;
        mSourceId = sourceId;
        mActionType = actionType;
        mLootGroupId = lootGroupId;
        mIsAvailable = isAvailable;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsForClient = isForClient;
    }

    public enum ColumnName {
        ID("id"),
        MIN_LEVEL("min_level"),
        MAX_LEVEL("max_level"),
        SOURCE_ID("source_id"),
        ACTION_TYPE("action_type"),
        LOOT_GROUP_ID("loot_group_id"),
        IS_AVAILABLE("is_available"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;

        ColumnName(final String name) {
            this.name = name;
        }

        /**
         * Returns the snake_case SQL name, e.g. "min_level" for MIN_LEVEL, whereas the built-in
         * name() would return "MIN_LEVEL".
         */
        public final String getName() {
            return name;
        }
    }

}
