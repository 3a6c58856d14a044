/*
 * Holds one row of the mystery_gift table as public final fields, with the table name and Android
 * cursor MIME types for content queries. ColumnName ties each field to its SQL column, and
 * PROJECTION lists those columns for a query. A row gets its values once, in a constructor, and is
 * only read after that.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class MysteryGift extends DatabaseRow {
    public static final String TABLE_NAME = "mystery_gift";
    /**
     * Evaluates to "vnd.android.cursor.dir/mystery_gift", the Android MIME form for a cursor over
     * many rows.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * Eleven names, ordered like the fields, the constructor parameters and the enum, so index 0
     * is "id" and index 10 is "is_for_client" in a cursor that uses this projection.
     */
    public static final String[] PROJECTION = { ColumnName.ID.getName(), ColumnName.MYSTERY_GROUP_SET_ID.getName(), ColumnName.TYPE.getName(), ColumnName.TYPE_ID.getName(),
            ColumnName.QUANTITY.getName(), ColumnName.RARITY.getName(), ColumnName.IS_FEATURED.getName(), ColumnName.MIN_DATA_VERSION.getName(),
            ColumnName.MIN_CLIENT_VERSION.getName(), ColumnName.IS_AVAILABLE.getName(), ColumnName.IS_FOR_CLIENT.getName() };

    public final int mId;
    public final int mMysteryGroupSetId;
    public final String mType;
    public final int mTypeId;
    public final int mQuantity;
    public final int mRarity;
    public final boolean mIsFeatured;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;

    /**
     * Default row: zero numbers, false flags and empty strings, so string fields are never null
     * here.
     */
    public MysteryGift() {
        super();
        mId = 0;
        mMysteryGroupSetId = 0;
        mType = "";
        mTypeId = 0;
        mQuantity = 0;
        mRarity = 0;
        mIsFeatured = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }

    /**
     * Copies the eleven arguments straight into the fields with no range or null checks, so
     * quantity and rarity keep whatever the caller passes, negatives included.
     */
    public MysteryGift(int id, int mysteryGroupSetId, String type, int typeId, int quantity, int rarity, boolean isFeatured, String minDataVersion, String minClientVersion,
            boolean isAvailable, boolean isForClient) {
        super();
        mId = id;
        mMysteryGroupSetId = mysteryGroupSetId;
        mType = type;
        mTypeId = typeId;
        mQuantity = quantity;
        mRarity = rarity;
        mIsFeatured = isFeatured;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsAvailable = isAvailable;
        mIsForClient = isForClient;
    }

    public enum ColumnName {
        ID("id"),
        MYSTERY_GROUP_SET_ID("mystery_group_set_id"),
        TYPE("type"),
        TYPE_ID("type_id"),
        QUANTITY("quantity"),
        RARITY("rarity"),
        IS_FEATURED("is_featured"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;

        ColumnName(final String name) {
            this.name = name;
        }

        /**
         * Gives the SQL column name, such as "type_id" for TYPE_ID; the built-in name() would give
         * "TYPE_ID" and does not match the table.
         */
        public final String getName() {
            return name;
        }
    }

}
