/*
 * Base for queued events: it holds the endpoint URL, retry count, date, local row id and JSON
 * content. LoadEvent rebuilds an event from a database row. It picks AnalyticEvent when the url
 * column equals the analytics URL and MarketingEvent for any other value, then fills the base
 * fields. toContentValues writes the base columns, which subclasses extend.
 */
package jp.talveren.marketing.data;

import android.content.ContentValues;
import android.database.Cursor;

import jp.talveren.marketing.Config;
import jp.talveren.marketing.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class containing all the information available about a specific event/call
 * This can be initialised from cursor extracted from local store/db
 */
public abstract class Event {
	private static final String TAG = Event.class.getCanonicalName();

	public String mUrl;
	public int mTotalRetryCount;
	public long mDate;

	protected ContentData mContent = new ContentData();

	/**
	 * Stays -1 until the event is loaded from a row that has an _id.
	 */
	public int mLocalId = -1;

	public Event() {
		mTotalRetryCount = 0;
	}

	public static Event LoadEvent(Cursor cursor) {
		Event event;

		String url = cursor.getString(cursor.getColumnIndex("url"));

		if (Config.ANALYTICS_URL.equals(url)) {
			event = new AnalyticEvent(cursor);
		} else {
			event = new MarketingEvent(cursor);
		}
		event.mUrl = url;
		event.mLocalId = cursor.getInt(cursor.getColumnIndex("_id"));
		event.mDate = cursor.getLong(cursor.getColumnIndex("date"));
		event.mTotalRetryCount = cursor.getInt(cursor.getColumnIndex("retryCount"));
		try {
			String jsonEvent = cursor.getString(cursor.getColumnIndex("jsonevent"));
			// Unparseable jsonevent text is logged, and the event keeps empty content.
			event.mContent.putAll(new JSONObject(jsonEvent));
		} catch (JSONException e) {
			Logger.ex(TAG, "Failed to load event from database :", e);
		}

		return event;
	}

	/**
	 * This doesn't contain the session data.
	 */
	public ContentValues toContentValues() {
		// The _id column is not written, so the database row id comes only from LoadEvent.
		ContentValues values = new ContentValues();
		values.put("url", mUrl);
		values.put("date", mDate);
		values.put("retryCount", mTotalRetryCount);
		values.put("jsonevent", mContent.toString());
		return values;
	};

	/**
	 * Returns the live content object rather than a copy, so changes to it alter the event.
	 */
	public JSONObject toJSONObject() {
		return mContent.mData;
	}

	@Override
	public String toString() {
		return "EVENT :mUrl=" + mUrl + ",mLocalId=" + mLocalId + ",mTotalRetryCount=" + mTotalRetryCount + ",mDate=" + mDate + "," + mContent.toString();
	}
}
