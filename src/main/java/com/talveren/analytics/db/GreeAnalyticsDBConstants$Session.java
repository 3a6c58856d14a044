package com.talveren.analytics.db;

import android.provider.BaseColumns;

/**
 * Session table definition
 *
 */
public final class GreeAnalyticsDBConstants$Session implements BaseColumns {
    // This class cannot be instantiated
    private GreeAnalyticsDBConstants$Session() {
    }

    //Table name
    public static final String TABLE_NAME = "session";

    // Table Fields:
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_SESSION_ID = "session_id";
    /**
     * The session JSON is stored whole here and merged into each upload.
     */
    public static final String COLUMN_NAME_JSON_SESSION = "session";

    // Default order by is ASC by date
    public static final String DEFAULT_SORT_ORDER = COLUMN_NAME_DATE + " ASC";

    // Projection used from the searches
    public static final String[] SESSION_PROJECTION = new String[]{
            _ID, // 0
            COLUMN_NAME_SESSION_ID, // 1
            COLUMN_NAME_JSON_SESSION  // 2
    };
}
