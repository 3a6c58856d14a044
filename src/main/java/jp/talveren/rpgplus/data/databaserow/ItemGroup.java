/*
 * Holds one row of the item_group table as an immutable value with seven columns. ColumnName
 * defines the column strings, PROJECTION lists them in field order, and the two constructors
 * assign every final field. Its availability and version columns use the same database names and
 * Java types as the matching columns in Item.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class ItemGroup extends DatabaseRow {
    /**
     * Order matches the enum and the full constructor: id, unlock_level, capacity, is_available,
     * the two version strings, then is_for_client.
     */
    public static final String[] PROJECTION = {ItemGroup.ColumnName.ID.getName(),
                                               ItemGroup.ColumnName.UNLOCK_LEVEL.getName(),
                                               ItemGroup.ColumnName.CAPACITY.getName(),
                                               ItemGroup.ColumnName.IS_AVAILABLE.getName(),
                                               ItemGroup.ColumnName.MIN_DATA_VERSION.getName(),
                                               ItemGroup.ColumnName.MIN_CLIENT_VERSION.getName(),
                                               ItemGroup.ColumnName.IS_FOR_CLIENT.getName()};

    public static final String TABLE_NAME = "item_group";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/item_group";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.item_group";

    public final int mId;
    public final int mUnlockLevel;
    public final int mCapacity;
    public final boolean mIsAvailable;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;


    /**
     * Default row: zero id, level and capacity, false flags, and empty version strings rather than
     * null.
     */
    public ItemGroup() {
        mId = 0;
        mUnlockLevel = 0;
        mCapacity = 0;
        mIsAvailable = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
    }

    /**
     * Stores each argument as given, with no checks; a null version string passes through
     * unchanged.
     */
    public ItemGroup(int id, int unlockLevel, int capacity, boolean isAvailable,
                     String minDataVersion, String minClientVersion, boolean isForClient) {
        super();

        mId = id;
        mUnlockLevel = unlockLevel;
        mCapacity = capacity;
        mIsAvailable = isAvailable;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsForClient = isForClient;
    }

    public enum ColumnName {
        ID("id"),
        UNLOCK_LEVEL("unlock_level"),
        CAPACITY("capacity"),
        IS_AVAILABLE("is_available"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;

        ColumnName(String name) {
            this.name = name;
        }

        /**
         * Returns the database column string, such as "unlock_level" for UNLOCK_LEVEL.
         */
        public final String getName() {
            return name;
        }
    }
}
