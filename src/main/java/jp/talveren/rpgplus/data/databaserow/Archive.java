/*
 * Holds one immutable row of the archive table. ColumnName gives each column's name, PROJECTION
 * lists them in the full constructor's parameter order, and each public final field mirrors one
 * column. The no-argument constructor fills in 0, the empty string or false.
 */
package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

public class Archive extends DatabaseRow {
    public static final String TABLE_NAME = "archive";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/archive";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree.archive";

    /**
     * Each constant carries its column name, read through getName; the order of declaration sets
     * the PROJECTION order.
     */
    public enum ColumnName {
        ID("id"), NAME("name"), DISPLAY_NAME("display_name"), DESCRIPTION("description"),
        STATE_BASED("state_based"), MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"), IS_AVAILABLE("is_available"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;

        private ColumnName(String n) {
            this.name = n;
        }

        public final String getName() {
            return this.name;
        }
    }

    /**
     * Column order matches the full constructor, from id first to is_for_client last, so a reader
     * can pass columns through in sequence.
     */
    public static final String[] PROJECTION = { Archive.ColumnName.ID.getName(),
    Archive.ColumnName.NAME.getName(), Archive.ColumnName.DISPLAY_NAME.getName(),
    Archive.ColumnName.DESCRIPTION.getName(), Archive.ColumnName.STATE_BASED.getName(),
    Archive.ColumnName.MIN_DATA_VERSION.getName(),
    Archive.ColumnName.MIN_CLIENT_VERSION.getName(),
    Archive.ColumnName.IS_AVAILABLE.getName(), Archive.ColumnName.IS_FOR_CLIENT.getName() };

    public final int mId;
    public final String mName;
    public final String mDisplayName;
    public final String mDescription;
    public final boolean mStateBased;
    public final String mMinDataVersion;
    public final String mMinClientVersion;
    public final boolean mIsAvailable;
    public final boolean mIsForClient;

    /**
     * Copies each argument into its final field with no checks.
     */
    public Archive(int id, String name, String displayName, String description, 
            boolean stateBased, String minDataVersion, String minClientVersion, 
            boolean isAvailable, boolean isForClient) {
        mId = id;
        mName = name;
        mDisplayName = displayName;
        mDescription = description;
        mStateBased = stateBased;
        mMinDataVersion = minDataVersion;
        mMinClientVersion = minClientVersion;
        mIsAvailable = isAvailable;
        mIsForClient = isForClient;
    }
    
    /**
     * Placeholder row with 0, empty strings and false, never null.
     */
    public Archive() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mDescription = "";
        mStateBased = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
        mIsForClient = false;
    }
}
