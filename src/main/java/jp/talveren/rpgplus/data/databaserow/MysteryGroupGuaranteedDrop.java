/*
 * Holds one row of the mystery_group_guaranteed_drop table as public final fields, with its table
 * name and Android cursor MIME types. ColumnName maps each field to its SQL column, and PROJECTION
 * lists the ten columns in the same order as the fields. Either constructor sets every field once,
 * and the row is only read after that.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class MysteryGroupGuaranteedDrop extends DatabaseRow {
    public static final String TABLE_NAME = "mystery_group_guaranteed_drop";
    /**
     * Evaluates to "vnd.android.cursor.dir/mystery_group_guaranteed_drop", the MIME form for a
     * cursor over many rows.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * Ten names ordered like the fields and enum constants, so a cursor using this projection has
     * "counts_as_drop" at index 5 and "is_for_client" at index 9.
     */
    public static final String[] PROJECTION = { ColumnName.ID.getName(), ColumnName.MYSTERY_GROUP_ID.getName(), ColumnName.TYPE.getName(), ColumnName.TYPE_ID.getName(),
            ColumnName.QUANTITY.getName(), ColumnName.COUNTS_AS_DROP.getName(), ColumnName.MIN_DATA_VERSION.getName(), ColumnName.MIN_CLIENT_VERSION.getName(),
            ColumnName.IS_AVAILABLE.getName(), ColumnName.IS_FOR_CLIENT.getName() };

    public final int mId;
    public final int mMysteryGroupId;
    public final String mType;
    public final int mTypeId;
    public final int mQuantity;
    /**
     * Typed int, not boolean like the flag fields, so any integer the caller supplies is kept as
     * is.
     */
    public final int mCountsAsDrop;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;

    /**
     * Default row: all numbers zero, including mCountsAsDrop, flags false and strings empty.
     */
    public MysteryGroupGuaranteedDrop() {
        super();
        mId = 0;
        mMysteryGroupId = 0;
        mType = "";
        mTypeId = 0;
        mQuantity = 0;
        mCountsAsDrop = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }

    /**
     * Assigns the arguments unchanged; nothing checks quantity, countsAsDrop or the strings.
     */
    public MysteryGroupGuaranteedDrop(int id, int mysteryGroupId, String type, int typeId, int quantity, int countsAsDrop, String minDataVersion, String minClientVersion,
            boolean isAvailable, boolean isForClient) {
        super();
        mId = id;
        mMysteryGroupId = mysteryGroupId;
        mType = type;
        mTypeId = typeId;
        mQuantity = quantity;
        mCountsAsDrop = countsAsDrop;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsAvailable = isAvailable;
        mIsForClient = isForClient;
    }

    public enum ColumnName {
        ID("id"),
        MYSTERY_GROUP_ID("mystery_group_id"),
        TYPE("type"),
        TYPE_ID("type_id"),
        QUANTITY("quantity"),
        COUNTS_AS_DROP("counts_as_drop"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;

        ColumnName(final String name) {
            this.name = name;
        }

        /**
         * Returns the SQL name, e.g. "mystery_group_id" for MYSTERY_GROUP_ID; the built-in name()
         * returns the identifier instead.
         */
        public final String getName() {
            return name;
        }
    }

}
