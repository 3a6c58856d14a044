/*
 * Maps one row of the "loot_group" table to an immutable object with an id, an internal name, a
 * display name, an integer drop chance, availability and version columns. Its ColumnName enum,
 * PROJECTION order and constructor order match each other, as in the other row classes.
 */
package jp.talveren.rpgplus.data.databaserow;

import android.content.ContentResolver;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * Data model class that provides direct access to rows in the LootGroup
 * table.
 */
public class LootGroup extends DatabaseRow {

    /**
     * The constant strings are the table's column names; getName() returns them, while Enum.name()
     * returns the upper-case identifier.
     */
    public enum ColumnName {
    	ID("id"),
    	NAME("name"),
    	DISPLAY_NAME("display_name"),
    	DROP_CHANCE("drop_chance"),
    	IS_AVAILABLE("is_available"),
    	MIN_DATA_VERSION("min_data_version"),
    	MIN_CLIENT_VERSION("min_client_version"),
    	IS_FOR_CLIENT("is_for_client");
    	

        private final String name;

        private ColumnName(final String value) {
            name = value;
        }

        public final String getName() {
            return name;
        }
    }

    public static final String TABLE_NAME = "loot_group";
    public static final String CONTENT_TYPE =
        ContentResolver.CURSOR_DIR_BASE_TYPE + "/loot_group";
    public static final String CONTENT_ITEM_TYPE =
        ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.gree.loot_group";

    /**
     * Holds eight names in enum order; keep this, the enum and the constructor parameters in the
     * same order.
     */
    public static final String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.NAME.getName(),
        ColumnName.DISPLAY_NAME.getName(),
        ColumnName.DROP_CHANCE.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_FOR_CLIENT.getName()
    };
    
    public final int mId;
    public final String mName;
    public final String mDisplayName;
    /**
     * The drop chance here is an int, while the drop rate in LockboxDrop is a float. Callers must
     * not assume both use the same scale.
     */
    public final int mDropChance;
    public final boolean mIsAvailable;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    /**
     * Every String field, including both names, defaults to "", and every number to 0.
     */
    public LootGroup() {
    	mId = 0;
    	mName = "";
    	mDisplayName = "";
    	mDropChance = 0;
    	mIsAvailable = false;
    	mMinDataVersion = "";
    	mMinClientVersion = "";
    	mIsForClient = false;
    }

    /**
     * Arguments are stored as given, with no checks. A null name or display name is kept as null.
     */
    public LootGroup(int id, String name, String displayName, int dropChance, boolean isAvailable,
    				 String minDataVersion, String minClientVersion, boolean isForClient) {
    	mId = id;
    	mName = name;
    	mDisplayName = displayName;
    	mDropChance = dropChance;
    	mIsAvailable = isAvailable;
    	mMinDataVersion = minDataVersion;
    	mMinClientVersion = minClientVersion;
    	mIsForClient = isForClient;
    }
}
