package com.talveren.analytics.db;

import android.provider.BaseColumns;

/**
 * Definition of the data base constants
 *
 */
public class GreeAnalyticsDBConstants {

	// This class cannot be instantiated
    private GreeAnalyticsDBConstants() {}

    // Default data base name
    public static final String DATABASE_NAME = "GreeAnalytics.db";

    // Priority possible values
    public static final int PRIORITY_HIGH = 100;
    /**
     * These values are stored in the event priority column, and higher ones are sent first.
     */
    public static final int PRIORITY_MEDIUM = 50;
    public static final int PRIORITY_LOW = 10;

    /**
     * Event table definition
     *
     */
    public static final class Event implements BaseColumns {
        // This class cannot be instantiated
        private Event() {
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

    /**
     * Session table definition
     *
     */
    public static final class Session implements BaseColumns {
        // This class cannot be instantiated
        private Session() {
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

}
