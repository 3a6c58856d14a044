package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * One immutable row of the tutorial table.
 */
public class Tutorial extends DatabaseRow {

    public static final String TABLE_NAME = "tutorial";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        IS_INITIAL("is_initial"),
        IS_AVAILABLE("is_available"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_FOR_CLIENT("is_for_client");

        private final String name;
        private ColumnName(String name) {
            this.name = name;
        }
        public final String getName() { return this.name; }
    }

    /**
     * Same order as the constructor parameters, so values read in projection order can be passed
     * straight to it.
     */
    public final static String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.NAME.getName(),
        ColumnName.DISPLAY_NAME.getName(),
        ColumnName.IS_INITIAL.getName(),
        ColumnName.IS_AVAILABLE.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_FOR_CLIENT.getName()
    };

    /** A distinct unique identifier for the resource */
    public final int mId;
    /** The unique name of the tutorial */
    public final String mName;
    /** The name that will be displayed in game */
    public final String mDisplayName;
    /** Whether this is an initial tutorial */
    public final boolean mIsInitial;
    /** Whether the tutorial is available */
    public final boolean mIsAvailable;
    /** The minimum data version of this row */
    public final String mMinDataVersion;
    /** The minimum app version of this row */
    public final String mMinClientVersion;
    /** Used to differentiate that this entry is used for client only */
    public final boolean mIsForClient;

    /**
     * Stores each argument unchanged; no validation or copying is done.
     */
    public Tutorial(
            int id,
            String name,
            String display_name,
            boolean is_initial,
            boolean is_available,
            String min_data_version,
            String min_client_version,
            boolean is_for_client) {
        mId = id;
        mName = name;
        mDisplayName = display_name;
        mIsInitial = is_initial;
        mIsAvailable = is_available;
        mMinDataVersion = min_data_version;
        mMinClientVersion = min_client_version;
        mIsForClient = is_for_client;
    }
    
    /**
     * Empty row: not initial, not available, not for the client, with empty version strings rather
     * than null.
     */
    public Tutorial() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mIsInitial = false;
        mIsAvailable = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsForClient = false;
    }
}
