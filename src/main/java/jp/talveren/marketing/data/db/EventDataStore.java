/*
 * Stores analytics events in the database table through the shared DBProvider singleton, inserting
 * or updating by each event's local row id. An optional where clause fixed at construction filters
 * both the reader and removeAll(), so one instance sees one subset of rows. The reader keeps a
 * single cursor, guarded by synchronized methods, that openReader places at the oldest row and
 * readNext walks forward until it closes itself after the last row.
 */
package jp.talveren.marketing.data.db;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

import jp.talveren.marketing.data.Event;
import jp.talveren.marketing.utils.Logger;

public class EventDataStore implements DataStore {
	private final static String TAG = EventDataStore.class.getCanonicalName();
	private Cursor mCursor = null;
	private final String mSelection;
	private final String[] mSelectionArgs;

	public EventDataStore(Context context) {
		DBProvider.initInstance(context);
		mSelection = null;
		mSelectionArgs = null;
	}

	public EventDataStore(Context context, String whereClause, String[] whereArgs) {
		DBProvider.initInstance(context);
		mSelection = whereClause;
		mSelectionArgs = whereArgs;
	}

	@Override
	public void putData(Event event) {
		if (event != null) {
			// A local id of -1 marks an event not yet stored; any other id updates that row.
			if (event.mLocalId != -1) {
				DBProvider.getInstance().update(String.valueOf(event.mLocalId), event.toContentValues(), null, null, DBConstants.TABLE_NAME);
			} else {
				DBProvider.getInstance().insert(event.toContentValues(), DBConstants.TABLE_NAME);
			}
		}
	}

	@Override
	public void remove(Event event) {
		if (event != null && event.mLocalId != -1) {
			DBProvider.getInstance().delete(String.valueOf(event.mLocalId), null, null, DBConstants.TABLE_NAME);
		}
	}

	@Override
	public void removeAll(List<Event> events) {
		// Builds one placeholder per stored id, e.g. ids 4 and 9 give "_ID IN(?,?)" with arguments
		// "4" and "9"; the trailing comma is cut after the loop.
		String[] whereArgs = new String[events.size()];
		StringBuffer in = new StringBuffer();
		int id;
		for (int i = 0; i < whereArgs.length; ++i) {
			id = events.get(i).mLocalId;
			if (id != -1) {
				in.append("?,");
				whereArgs[i] = String.valueOf(id);
			}
		}
		in.setLength(in.length()-1);

		DBProvider.getInstance().delete(null, "_ID IN(" + in.toString() +")", whereArgs, DBConstants.TABLE_NAME);
	}

	@Override
	public synchronized void openReader() {
		if (mCursor != null) {
			mCursor.close();
		}

		DBProvider.getInstance().openRead();
		mCursor = DBProvider.getInstance().query(null, DBConstants.EVENT_PROJECTION, mSelection, mSelectionArgs, DBConstants.DEFAULT_SORT_ORDER, DBConstants.TABLE_NAME);
		mCursor.moveToFirst();
	}

	@Override
	public synchronized Event readNext() {
		Event result = null;
		if (mCursor != null) {
            // Reads the row at the current position, then advances; after the last row the cursor
            // is closed and nulled, so later calls return null and readerHasData turns false.
            result = Event.LoadEvent(mCursor);
			Logger.v(TAG, "Read " + result.toString());

			if (mCursor.isLast()) {
				mCursor.close();
				mCursor = null;
			} else {
				mCursor.moveToNext();
			}
		}
		return result;
	}

	@Override
	public synchronized boolean readerHasData() {
		boolean result = false;
		if (mCursor != null) {
            int eventCounts = mCursor.getCount();
            Logger.v(TAG, "Event counts " + eventCounts);
			result = eventCounts > 0;
		}
		return result;
	}

	@Override
	public synchronized void closeReader() {
		if (mCursor != null) {
			mCursor.close();
		}
		DBProvider.getInstance().closeRead();
	}
	
	@Override
	public void removeAll() {
		//need to get the filtered events
		DBProvider.getInstance().delete(null, mSelection, mSelectionArgs, DBConstants.TABLE_NAME);
		closeReader();
	}

	@Override
	public int getCount() {
		// Counts through DBProvider without this instance's filter.
		return DBProvider.getInstance().getCount();
	}
}
