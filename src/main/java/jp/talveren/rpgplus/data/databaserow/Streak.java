package jp.talveren.rpgplus.data.databaserow;

import jp.talveren.databasesdk.DatabaseRow;

/**
 * One immutable row of the streak table; every field is final and set once by a constructor.
 */
public class Streak extends DatabaseRow {

    public static final String TABLE_NAME = "streak";
    /**
     * MIME type for a set of rows; unlike the item type below it carries no vendor prefix before
     * the table name.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + TABLE_NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.gree." + TABLE_NAME;

    /**
     * Each constant maps to the exact column name stored in the table, so renaming a constant is
     * harmless but changing its string breaks queries.
     */
    public enum ColumnName {
        ID("id"),
        NAME("name"),
        DISPLAY_NAME("display_name"),
        TYPE("type"),
        COUNT("count"),
        DURATION_MINUTES("duration_minutes"),
        IS_FOR_CLIENT("is_for_client"),
        MIN_DATA_VERSION("min_data_version"),
        MIN_CLIENT_VERSION("min_client_version"),
        IS_AVAILABLE("is_available");

        private final String name;
        private ColumnName(String name) {
            this.name = name;
        }
        public final String getName() { return this.name; }
    }

    /**
     * Columns are listed in the same order as the constructor parameters, so a cursor read by
     * index lines up with the arguments; keep both orders in step when adding a column.
     */
    public final static String[] PROJECTION = {
        ColumnName.ID.getName(),
        ColumnName.NAME.getName(),
        ColumnName.DISPLAY_NAME.getName(),
        ColumnName.TYPE.getName(),
        ColumnName.COUNT.getName(),
        ColumnName.DURATION_MINUTES.getName(),
        ColumnName.IS_FOR_CLIENT.getName(),
        ColumnName.MIN_DATA_VERSION.getName(),
        ColumnName.MIN_CLIENT_VERSION.getName(),
        ColumnName.IS_AVAILABLE.getName(),
    };

    /** A distinct identifier for this streak, used for reference in other resources */
    public final int mId;
    /** A unique name by which to refer to this streak */
    public final String mName;
    /** The name that will be displayed in-game */
    public final String mDisplayName;
    /** The type of streak, used to direct logic */
    public final String mType;
    /** The number of repetitions for this streak */
    public final int mCount;
    /** The duration in minutes that this streak should last */
    public final int mDurationMinutes;
    /** Used to differentiate if this streak should be sent to the client or not */
    public final boolean mIsForClient;
    /** The minimum data version for this row, blank for any */
    public final String mMinDataVersion;
    /** The minimum client version for this row, blank for any */
    public final String mMinClientVersion;
    /** Whether this streak is available */
    public final boolean mIsAvailable;

    public Streak(
            int id,
            String name,
            String display_name,
            String type,
            int count,
            int duration_minutes,
            boolean is_for_client,
            String min_data_version,
            String min_client_version,
            boolean is_available) {
        mId = id;
        mName = name;
        mDisplayName = display_name;
        mType = type;
        mCount = count;
        mDurationMinutes = duration_minutes;
        mIsForClient = is_for_client;
        mMinDataVersion = min_data_version;
        mMinClientVersion = min_client_version;
        mIsAvailable = is_available;
    }
    
    /**
     * Empty row: numbers are zero, strings are empty rather than null, and flags are false, so a
     * default streak is unavailable and not sent to the client.
     */
    public Streak() {
        mId = 0;
        mName = "";
        mDisplayName = "";
        mType = "";
        mCount = 0;
        mDurationMinutes = 0;
        mIsForClient = false;
        mMinDataVersion = "";
        mMinClientVersion = "";
        mIsAvailable = false;
    }
}
