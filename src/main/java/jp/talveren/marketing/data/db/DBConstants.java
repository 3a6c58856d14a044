/*
 * Names the SQLite database, table and columns used for queued analytics events, shared by the
 * event store and its queries.
 */
package jp.talveren.marketing.data.db;

import android.provider.BaseColumns;

public class DBConstants implements BaseColumns {
	public static final String DATABASE_NAME = "GreeAnalyticsV2.db";
	public static final String TABLE_NAME = "analytics";

	/**
	 * Oldest events are read first.
	 */
	public static final String DEFAULT_SORT_ORDER = "date ASC";

	public static final String _ID = "_id";
	public static final String COLUMN_NAME_RETRY_COUNT = "retryCount";
	public static final String COLUMN_NAME_URL = "url";
	public static final String COLUMN_NAME_SESSION_ID = "session_id";

	public static final String COLUMN_NAME_DATE = "date";
	public static final String COLUMN_NAME_PAYLOAD_2 = "payload_2";
	public static final String COLUMN_NAME_PAYLOAD_3 = "payload_3";
	public static final String COLUMN_NAME_PAYLOAD_4 = "payload_4";
    public static final String COLUMN_NAME_SESSION_INFO = "session_info";
    public static final String COLUMN_NAME_JSON_EVENT = "jsonevent";

    /**
     * Columns read for each event; the payload columns are not fetched.
     */
    public static final String[] EVENT_PROJECTION = new String[] {
			DBConstants._ID, DBConstants.COLUMN_NAME_SESSION_ID, DBConstants.COLUMN_NAME_JSON_EVENT, 
			DBConstants.COLUMN_NAME_URL, DBConstants.COLUMN_NAME_RETRY_COUNT, DBConstants.COLUMN_NAME_DATE,
            DBConstants.COLUMN_NAME_SESSION_INFO};

	/**
	 * Holds only static constants, so no instances are made.
	 */
	private DBConstants() {}
}
