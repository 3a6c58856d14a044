/*
 * Models one row of the bonus_type table as an immutable value. The constants give the table name,
 * two Android content MIME type strings built from it, and a PROJECTION drawn from the nested
 * ColumnName enum. The two constructors set all eight final fields, either to defaults or to
 * caller values given in PROJECTION order.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class BonusType extends DatabaseRow {
    public static final String   TABLE_NAME    = "bonus_type";
    public static final String   CONTENT_TYPE  = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String   CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;
    /**
     * There are eight names, in the same order as ColumnName and the full constructor's
     * parameters. For example, index 3 is "is_increase".
     */
    public static final String[] PROJECTION    = new String[] {
            BonusType.ColumnName.ID.getName(),
            BonusType.ColumnName.NAME.getName(),
            BonusType.ColumnName.DISPLAY_NAME.getName(),
            BonusType.ColumnName.IS_INCREASE.getName(),
            BonusType.ColumnName.IS_AVAILABLE.getName(),
            BonusType.ColumnName.MIN_DATA_VERSION.getName(),
            BonusType.ColumnName.MIN_CLIENT_VERSION.getName(),
            BonusType.ColumnName.IS_FOR_CLIENT.getName()
    };

    public final int mId;
    public final String mName;
    public final String mDisplayName;
    public final boolean mIsIncrease;
    public final boolean mIsAvailable;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsForClient;

    /**
     * Builds a placeholder row. The id is 0, the strings are empty rather than null, and all three
     * flags are false.
     */
    public BonusType() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mIsIncrease = false;
        mIsAvailable = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
    }

    /**
     * Copies each argument unchecked, so nulls and out-of-range ids are stored as passed.
     */
    public BonusType(int id, String name, String displayName, boolean isIncrease,
            boolean isAvailable, String minDataVersion, String minClientVersion,
            boolean isForClient) {
        mId = id;
        mName = name;
        mDisplayName = displayName;
        mIsIncrease = isIncrease;
        mIsAvailable = isAvailable;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsForClient = isForClient;
    }

    /**
     * Each constant carries its SQL column name, which getName returns for building PROJECTION.
     */
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        IS_INCREASE("is_increase"),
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
