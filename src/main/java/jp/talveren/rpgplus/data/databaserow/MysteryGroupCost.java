/*
 * Holds one row of the mystery_group_cost table as public final fields, with the table name and
 * Android cursor MIME types. ColumnName maps each field to its SQL column, and PROJECTION lists
 * the nine columns in field order. Rows are built through either constructor and only read after
 * that.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class MysteryGroupCost extends DatabaseRow {
    public static final String TABLE_NAME = "mystery_group_cost";
    /**
     * Evaluates to "vnd.android.cursor.dir/mystery_group_cost", the Android MIME form for a
     * multi-row cursor.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * Nine names in the order of the fields, the constructor parameters and the enum, so
     * "cost_quantity" sits at index 4 in a cursor queried with it.
     */
    public static final String[] PROJECTION = { ColumnName.ID.getName(), ColumnName.MYSTERY_GROUP_ID.getName(), ColumnName.COST_TYPE.getName(), ColumnName.COST_TYPE_ID.getName(),
            ColumnName.COST_QUANTITY.getName(), ColumnName.MIN_DATA_VERSION.getName(), ColumnName.MIN_CLIENT_VERSION.getName(), ColumnName.IS_AVAILABLE.getName(),
            ColumnName.IS_FOR_CLIENT.getName() };

    public final int mId;
    public final int mMysteryGroupId;
    public final String mCostType;
    public final int mCostTypeId;
    public final int mCostQuantity;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;

    /**
     * Default row: zero ids and amounts, false flags and empty strings.
     */
    public MysteryGroupCost() {
        super();
        mId = 0;
        mMysteryGroupId = 0;
        mCostType = "";
        mCostTypeId = 0;
        mCostQuantity = 0;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }

    /**
     * Stores every argument as passed; nothing checks that costQuantity is positive or that the
     * strings are non-null.
     */
    public MysteryGroupCost(int id, int mysteryGroupId, String costType, int costTypeId, int costQuantity, String minDataVersion, String minClientVersion, boolean isAvailable,
            boolean isForClient) {
        super();
        mId = id;
        mMysteryGroupId = mysteryGroupId;
        mCostType = costType;
        mCostTypeId = costTypeId;
        mCostQuantity = costQuantity;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsAvailable = isAvailable;
        mIsForClient = isForClient;
    }

    public enum ColumnName {
        ID("id"),
        MYSTERY_GROUP_ID("mystery_group_id"),
        COST_TYPE("cost_type"),
        COST_TYPE_ID("cost_type_id"),
        COST_QUANTITY("cost_quantity"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;

        ColumnName(final String name) {
            this.name = name;
        }

        /**
         * Returns the SQL name, such as "cost_type_id" for COST_TYPE_ID, rather than the constant
         * identifier that the built-in name() gives.
         */
        public final String getName() {
            return name;
        }
    }

}
