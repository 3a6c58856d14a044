package com.talveren.analytics.db;

import android.provider.BaseColumns;

/**
 * Event table definition
 *
 */
public final class GreeAnalyticsDBConstants$Event implements BaseColumns {
    // This class cannot be instantiated
    private GreeAnalyticsDBConstants$Event() {
    }

    //Table name
    public static final String TABLE_NAME = "event";

    // Table Fields:
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_SESSION_ID = "session_id";
    public static final String COLUMN_NAME_PRIORITY = "priority";
    public static final String COLUMN_NAME_JSON_EVENT = "jsonevent";

    // Default order by is DESC by priority and ASC by Id
    public static final String DEFAULT_SORT_ORDER = COLUMN_NAME_PRIORITY + " DESC, " + _ID + " ASC";

    // Projection used from the searches
    public static final String[] EVENT_PROJECTION = new String[]{
            _ID, // 0
            COLUMN_NAME_SESSION_ID, // 1
            COLUMN_NAME_JSON_EVENT  // 2

    };
}
