/*
 * Static helpers that store analytics events and sessions as rows through the shared
 * GreeAnalyticsDBProvider and read them back as cursors. Events are saved with medium priority and
 * deleted by id once the request thread has sent them. Sessions are kept as JSON text keyed by
 * session id and removed once no event refers to them. Adding an event wakes the request thread,
 * so the provider and that thread must already exist when these methods run.
 */
package com.talveren.analytics.db;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import com.talveren.analytics.GreeAnalyticsRequestThread;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GreeAnalyticsDBProxy {

	public static void initDatabase(Activity activity){
		GreeAnalyticsDBProvider.initInstance(activity);
	}

	/**
	 * The date goes in as the millisecond count in text form, and priority is always
	 * PRIORITY_MEDIUM here. With the default sort order, events added through this method
	 * therefore come back in ascending id order.
	 */
	public static void addEvent(long currentTimeMillis, String session_id, JSONObject json) {
		ContentValues values = new ContentValues();
		values.put(GreeAnalyticsDBConstants.Event.COLUMN_NAME_DATE, String.valueOf(currentTimeMillis));
		values.put(GreeAnalyticsDBConstants.Event.COLUMN_NAME_SESSION_ID, session_id);
		values.put(GreeAnalyticsDBConstants.Event.COLUMN_NAME_PRIORITY, GreeAnalyticsDBConstants.PRIORITY_MEDIUM);
		values.put(GreeAnalyticsDBConstants.Event.COLUMN_NAME_JSON_EVENT, json.toString());
		GreeAnalyticsDBProvider.getInstance().insert(values, GreeAnalyticsDBConstants.Event.TABLE_NAME);
		// Runs after the insert, so the woken thread finds the new row. wakeUp only notifies when
		// the thread's current wait allows it; otherwise it just sets the newEvents flag for the
		// next pass.
		GreeAnalyticsRequestThread.getInstance().wakeUp();
	}

	public static void addSession(long currentTimeMillis, String session_id, JSONObject json) {
		ContentValues values = new ContentValues();
		values.put(GreeAnalyticsDBConstants.Session.COLUMN_NAME_DATE, String.valueOf(currentTimeMillis));
		values.put(GreeAnalyticsDBConstants.Session.COLUMN_NAME_SESSION_ID, session_id);
		values.put(GreeAnalyticsDBConstants.Session.COLUMN_NAME_JSON_SESSION, json.toString());
		GreeAnalyticsDBProvider.getInstance().insert(values, GreeAnalyticsDBConstants.Session.TABLE_NAME);
	}

	/**
	 * Replaces only the JSON column of every row with this session id and leaves the stored date
	 * as it was.
	 */
	public static void updateSession(String sessionId, JSONObject json) {
		ContentValues values = new ContentValues();
		values.put(GreeAnalyticsDBConstants.Session.COLUMN_NAME_JSON_SESSION, json.toString());
		String[] selectionArgs = new String[1];
		selectionArgs[0] = sessionId;
		GreeAnalyticsDBProvider.getInstance().update(null, values, GreeAnalyticsDBConstants.Session.COLUMN_NAME_SESSION_ID + "=?", selectionArgs, GreeAnalyticsDBConstants.Session.TABLE_NAME);
	}

	/**
	 * Rows come by priority descending, then id ascending. The request thread looks up the
	 * projected id, session and JSON columns by name.
	 */
	public static Cursor getEvents() {
		// Query the table with its default sort order
		Cursor c = GreeAnalyticsDBProvider.getInstance().query(null, GreeAnalyticsDBConstants.Event.EVENT_PROJECTION, null, null, GreeAnalyticsDBConstants.Event.DEFAULT_SORT_ORDER, GreeAnalyticsDBConstants.Event.TABLE_NAME);
		return c;
	}

	public static Cursor getSessions() {
		// Query the table with its default sort order
		Cursor c = GreeAnalyticsDBProvider.getInstance().query(null, GreeAnalyticsDBConstants.Session.SESSION_PROJECTION, null, null, GreeAnalyticsDBConstants.Session.DEFAULT_SORT_ORDER, GreeAnalyticsDBConstants.Session.TABLE_NAME);
		return c;
	}

    /**
     * The request thread reads only the first row of this cursor. If one id was stored twice, it
     * gets the earliest by date.
     */
    public static Cursor getSession(String sessionId) {
        // Query the table with its default sort order
        String[] selectionArgs = new String[1];
        selectionArgs[0] = sessionId;
        Cursor c = GreeAnalyticsDBProvider.getInstance().query(null, GreeAnalyticsDBConstants.Session.SESSION_PROJECTION, GreeAnalyticsDBConstants.Session.COLUMN_NAME_SESSION_ID + "=?", selectionArgs, GreeAnalyticsDBConstants.Session.DEFAULT_SORT_ORDER, GreeAnalyticsDBConstants.Session.TABLE_NAME);
        return c;
    }

	/**
	 * Returns one row per event, so session ids repeat.
	 */
	public static Cursor getEventSessionIds() {
		String[] projection = new String[1];
		projection[0] = GreeAnalyticsDBConstants.Event.COLUMN_NAME_SESSION_ID;
		Cursor c = GreeAnalyticsDBProvider.getInstance().query(null, projection, null, null, GreeAnalyticsDBConstants.Event.DEFAULT_SORT_ORDER, GreeAnalyticsDBConstants.Event.TABLE_NAME);
		return c;
	}

	public static void deleteEvents(ArrayList<Integer> eventsIds){
		// SQLite binds at most 999 variables a statement, so a long offline period's ids go in
		// batches.
		for (int start = 0; start < eventsIds.size(); start += 999) {
			// With 2,100 ids the batches hold 999, 999 and 102 ids. An empty list skips the loop,
			// so nothing is deleted.
			List<Integer> batch = eventsIds.subList(start, Math.min(start + 999, eventsIds.size()));
			String[] selectionArgs = new String[batch.size()];
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < batch.size(); i++) {
				sb.append("?,");
				selectionArgs[i] = String.valueOf(batch.get(i));
			}
			// The trailing comma is removed; each batch holds at least one id.
			sb.setLength(sb.length() - 1);
			String where = sb.toString();
			GreeAnalyticsDBProvider.getInstance().delete(null, GreeAnalyticsDBConstants.Event._ID + " IN(" + where + ")", selectionArgs, GreeAnalyticsDBConstants.Event.TABLE_NAME);
		}
	}

	/**
	 * Passes the id as a string in place of a selection clause.
	 */
	public static void deleteEvent(int eventId){
		GreeAnalyticsDBProvider.getInstance().delete(String.valueOf(eventId), null, null, GreeAnalyticsDBConstants.Event.TABLE_NAME);
	}

	public static void cleanOrphanSessions(String currentSessionId) {
		// Referenced sessions come from a subquery; the only placeholder is for currentSessionId.
		String[] selectionArgs = new String[1];
		selectionArgs[0] = currentSessionId;
		String eventSessions = "SELECT " + GreeAnalyticsDBConstants.Event.COLUMN_NAME_SESSION_ID + " FROM " + GreeAnalyticsDBConstants.Event.TABLE_NAME;
		// A session stays while any event row still names it or it equals currentSessionId. This
		// keeps the live session even before its first event is saved.
		GreeAnalyticsDBProvider.getInstance().delete(null, GreeAnalyticsDBConstants.Session.COLUMN_NAME_SESSION_ID + " NOT IN(" + eventSessions + ") AND " + GreeAnalyticsDBConstants.Session.COLUMN_NAME_SESSION_ID + " NOT IN(?)", selectionArgs, GreeAnalyticsDBConstants.Session.TABLE_NAME);
	}

}
