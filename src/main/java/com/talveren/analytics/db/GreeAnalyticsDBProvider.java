/*
 * Keeps one process-wide DBProvider for the analytics database. It passes DBProvider the database
 * name, the event table name and the CREATE TABLE statements for the event and session tables.
 * initInstance must run before getInstance, which returns null until then.
 */
package com.talveren.analytics.db;

import android.content.Context;

import jp.talveren.marketing.data.db.DBProvider;

/**
 * The analytics SDK's SQLite database ({@link GreeAnalyticsDBConstants#DATABASE_NAME}: stored
 * events and their sessions), opened once per process, with the row access of {@link DBProvider}.
 */
public class GreeAnalyticsDBProvider extends DBProvider {
    private static GreeAnalyticsDBProvider instance;

    private GreeAnalyticsDBProvider(Context context) {
        // Event rows keep a date, a session id, an integer priority and the event as JSON text.
        // Session rows keep a date, a session id and the session as JSON text. Each row is keyed
        // by an autoincrement id.
        super(context, GreeAnalyticsDBConstants.DATABASE_NAME, GreeAnalyticsDBConstants.Event.TABLE_NAME,
                "CREATE TABLE " + GreeAnalyticsDBConstants.Event.TABLE_NAME + " ("
                        + GreeAnalyticsDBConstants.Event._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + GreeAnalyticsDBConstants.Event.COLUMN_NAME_DATE + " TEXT, "
                        + GreeAnalyticsDBConstants.Event.COLUMN_NAME_SESSION_ID + " TEXT, "
                        + GreeAnalyticsDBConstants.Event.COLUMN_NAME_PRIORITY + " INTEGER, "
                        + GreeAnalyticsDBConstants.Event.COLUMN_NAME_JSON_EVENT + " TEXT)",
                "CREATE TABLE " + GreeAnalyticsDBConstants.Session.TABLE_NAME + " ("
                        + GreeAnalyticsDBConstants.Session._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + GreeAnalyticsDBConstants.Session.COLUMN_NAME_DATE + " TEXT, "
                        + GreeAnalyticsDBConstants.Session.COLUMN_NAME_SESSION_ID + " TEXT, "
                        + GreeAnalyticsDBConstants.Session.COLUMN_NAME_JSON_SESSION + " TEXT)");
    }

    /** Opens the database on first use; later calls keep the open one. */
    public static synchronized void initInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // keep an Activity alive.
            instance = new GreeAnalyticsDBProvider(context.getApplicationContext());
        }
    }

    public static synchronized GreeAnalyticsDBProvider getInstance() {
        return instance;
    }
}
