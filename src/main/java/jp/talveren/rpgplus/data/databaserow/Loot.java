/*
 * Maps one row of the "loot" table to an immutable object. It holds a group id, a loot type given
 * as text, a loot id, a quantity and an integer weight, plus availability and version columns.
 * Column names come from the ColumnName enum. PROJECTION and the full constructor follow the
 * enum's order.
 */
package jp.talveren.rpgplus.data.databaserow;

import android.content.ContentResolver;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * Data model class that provides direct access to rows in the Loot
 * table.
 */
public class Loot extends DatabaseRow {

    /**
     * Each constant holds the column name text. Use getName(), not Enum.name(), when building
     * queries.
     */
    public enum ColumnName {
    	ID("id"),
    	LOOT_GROUP_ID("loot_group_id"),
    	LOOT_TYPE("loot_type"),
    	LOOT_ID("loot_id"),
    	QUANTITY("quantity"),
    	LOOT_WEIGHT("loot_weight"),
    	TAG("tag"),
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

    public static final String TABLE_NAME = "loot";
    public static final String CONTENT_TYPE =
        ContentResolver.CURSOR_DIR_BASE_TYPE + "/loot";
    public static final String CONTENT_ITEM_TYPE =
        ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.gree.loot";

    /**
     * Holds eleven names in enum order. Cursor column indices from a query using this projection
     * follow this order.
     */
    public static final String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.LOOT_GROUP_ID.getName(),
        ColumnName.LOOT_TYPE.getName(),
        ColumnName.LOOT_ID.getName(),
        ColumnName.QUANTITY.getName(),
        ColumnName.LOOT_WEIGHT.getName(),
        ColumnName.TAG.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_FOR_CLIENT.getName()
    };
    
    public final int mId;
    public final int mLootGroupId;
    /**
     * The loot type is kept as a String rather than an enum, so the class itself does not restrict
     * its values.
     */
    public final String mLootType;
    public final int mLootId;
    public final int mQuantity;
    /**
     * The weight is an int, and the class does no normalisation, so a weight is only meaningful
     * relative to other values.
     */
    public final int mLootWeight;
    public final String mTag;
    public final boolean mIsAvailable;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    /**
     * Both String fields, the loot type and the tag, default to "" rather than null, as do the
     * version strings.
     */
    public Loot() {
    	mId = 0;
    	mLootGroupId = 0;
    	mLootType = "";
    	mLootId = 0;
    	mQuantity = 0;
    	mLootWeight = 0;
    	mTag = "";
    	mIsAvailable = false;
    	mMinDataVersion = "";
    	mMinClientVersion = "";
    	mIsForClient = false;
    }

    /**
     * Values are stored unchecked in PROJECTION order; for example, the third argument, lootType,
     * matches PROJECTION[2], "loot_type".
     */
    public Loot(int id, int lootGroupId, String lootType, int lootId, int quantity, int lootWeight,
    			String tag, boolean isAvailable, String minDataVersion, String minClientVersion,
    			boolean isForClient) {
    	mId = id;
    	mLootGroupId = lootGroupId;
    	mLootType = lootType;
    	mLootId = lootId;
    	mQuantity = quantity;
    	mLootWeight = lootWeight;
    	mTag = tag;
    	mIsAvailable = isAvailable;
    	mMinDataVersion = minDataVersion;
    	mMinClientVersion = minClientVersion;
    	mIsForClient = isForClient;
    }
}
