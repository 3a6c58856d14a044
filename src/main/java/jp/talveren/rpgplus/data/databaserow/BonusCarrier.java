/*
 * Models one row of the bonus_carrier table as an immutable value. The constants give the table
 * name, two Android content MIME type strings built from it, and a PROJECTION of column names
 * taken from the nested ColumnName enum. The two constructors fill every final field either with
 * neutral defaults or with caller values, in the same order as PROJECTION.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class BonusCarrier extends DatabaseRow {
    public static final String   TABLE_NAME    = "bonus_carrier";
    public static final String   CONTENT_TYPE  = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String   CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;
    /**
     * The nine names follow the ColumnName declaration order and the full constructor's parameter
     * order. For example, index 0 is "id" and index 4 is "bonus_group_id". Adding or reordering a
     * column means changing all three places together.
     */
    public static final String[] PROJECTION    = new String[] {
            BonusCarrier.ColumnName.ID.getName(),
            BonusCarrier.ColumnName.CARRIER_TYPE.getName(),
            BonusCarrier.ColumnName.CARRIER_TYPE_ID.getName(),
            BonusCarrier.ColumnName.CARRIER_ID.getName(),
            BonusCarrier.ColumnName.BONUS_GROUP_ID.getName(),
            BonusCarrier.ColumnName.IS_AVAILABLE.getName(),
            BonusCarrier.ColumnName.MIN_DATA_VERSION.getName(),
            BonusCarrier.ColumnName.MIN_CLIENT_VERSION.getName(),
            BonusCarrier.ColumnName.IS_FOR_CLIENT.getName()
    };

    public final int mId;
    public final String mCarrierType;
    public final int mCarrierTypeId;
    public final int mCarrierId;
    public final int mBonusGroupId;
    public final boolean mIsAvailable;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    /**
     * Builds a placeholder row. Ids are 0, strings are empty rather than null, and both flags are
     * false.
     */
    public BonusCarrier() {
        mId = 0;
        mCarrierType = "";
        mCarrierTypeId = 0;
        mCarrierId = 0;
        mBonusGroupId = 0;
        mIsAvailable = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
    }

    /**
     * Stores each argument as given with no checks, so null strings or negative ids pass through
     * unchanged.
     */
    public BonusCarrier(int id, String carrierType, int carrierTypeId, int carrierId, int bonusGroupId,
            boolean isAvailable, String minDataVersion, String minClientVersion, boolean isForClient) {
        mId = id;
        mCarrierType = carrierType;
        mCarrierTypeId = carrierTypeId;
        mCarrierId = carrierId;
        mBonusGroupId = bonusGroupId;
        mIsAvailable = isAvailable;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsForClient = isForClient;
    }

    /**
     * Each constant carries the SQL column name that getName returns, and PROJECTION is built from
     * these.
     */
    public enum ColumnName {
        ID("id"),
        CARRIER_TYPE("carrier_type"),
        CARRIER_TYPE_ID("carrier_type_id"),
        CARRIER_ID("carrier_id"),
        BONUS_GROUP_ID("bonus_group_id"),
        IS_AVAILABLE("is_available"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;

        ColumnName(String name) {
            this.name = name;
        }

        public final String getName() {
            return this.name;
        }
    }
}
