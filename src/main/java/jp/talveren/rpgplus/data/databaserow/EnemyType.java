/*
 * Holds one enemy_type row with eight final fields. PROJECTION and the full constructor follow
 * ColumnName's declaration order, so a projection index and a constructor position name the same
 * column.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class EnemyType extends DatabaseRow {
    public static final String TABLE_NAME = "enemy_type";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/enemy_type";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.enemy_type";
    /**
     * Eight names. is_unit_type sits at index 6, between is_available and is_for_client, so code
     * that reads by position must not assume is_for_client follows is_available here.
     */
    public static final String[] PROJECTION = new String[] {
        ColumnName.ID.getName(),
        ColumnName.NAME.getName(),
        ColumnName.DISPLAY_NAME.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.IS_UNIT_TYPE.getName(),
        ColumnName.IS_FOR_CLIENT.getName()
    };

    public final int mId;
    public final String mName;
    public final String mDisplayName;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    /**
     * The only extra flag beyond the shared is_available and is_for_client pair; false in the
     * blank row.
     */
    public final boolean mIsUnitType;
    public final boolean mIsForClient;

    /**
     * Blank row: id 0, the four strings "" and all three flags false.
     */
    public EnemyType() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsUnitType = false;
        mIsForClient = false;
    }

    /**
     * Stores arguments as passed. Three boolean parameters are adjacent, so a swap between them
     * compiles without notice.
     */
    public EnemyType(final int mId, final String mName, final String mDisplayName, final String mMinDataVersion, final String mMinClientVersion, final boolean mIsAvailable, final boolean mIsUnitType, final boolean mIsForClient) {
        this.mId = mId;
        this.mName = mName;
        this.mDisplayName = mDisplayName;
        this.mMinDataVersion = mMinDataVersion;
        this.mMinClientVersion = mMinClientVersion;
        this.mIsAvailable = mIsAvailable;
        this.mIsUnitType = mIsUnitType;
        this.mIsForClient = mIsForClient;
    }

    /**
     * getName returns the column text, for example DISPLAY_NAME gives "display_name".
     */
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available"),
        IS_UNIT_TYPE("is_unit_type"),
        IS_FOR_CLIENT("is_for_client");
        private final String name;
        private ColumnName(String name) { this.name = name; }
        public final String getName() { return name; }
    }

}
