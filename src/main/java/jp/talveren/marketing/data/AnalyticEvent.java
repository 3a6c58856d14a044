/*
 * An Event for the analytics endpoint, tied to a session. The live constructor builds the content
 * from caller parameters: it takes _type out as its own field, nests the remaining parameters
 * under _data, and adds the time since session start and a per-session sequence number. The Cursor
 * constructor restores only the session fields, because Event.LoadEvent fills the shared fields
 * after construction. toContentValues adds the two session columns to the base row.
 */
package jp.talveren.marketing.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import jp.talveren.marketing.Config;
import jp.talveren.marketing.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticEvent extends Event {
	private static final String TAG = AnalyticEvent.class.getCanonicalName();

	public String mSessionId;
	public ContentData mSessionInfo;

	public AnalyticEvent(Context context, SessionInfo sessionInfo , Map<String, String> inputParams) {
		mUrl = Config.ANALYTICS_URL;
		mSessionId = sessionInfo.mSessionId;

		long timeStamp = Calendar.getInstance().getTimeInMillis();

		// The event date is the session start time, not the moment of creation.
		mDate = sessionInfo.mStartTime;

		// Copied so that removing _type does not change the caller's map.
		Map<String, String> params = new HashMap<String, String>(inputParams);
		String eventType = params.remove("_type");

		ContentData data = new ContentData();
		data.putAll(params);

		mSessionInfo = new ContentData();
		mSessionInfo.putAll(sessionInfo.getSessionInfo());

		// A missing _type is stored as an empty string.
		mContent.put("_type", eventType, "");
		mContent.put("_data", data.mData);
		// Milliseconds since session start; for example, a start of 1000 and a current time of
		// 4500 give 3500.
		mContent.put("_time_delta", timeStamp - sessionInfo.mStartTime);
		mContent.put("_seq", sessionInfo.getSequenceNumber(context));

		Logger.v(TAG, "Creating event :" + toString());
	}

	public AnalyticEvent(Cursor cursor) {
		mSessionId = cursor.getString(cursor.getColumnIndex("session_id"));

		mSessionInfo = new ContentData();
		try {
			// Malformed session_info JSON is logged and leaves mSessionInfo empty.
			mSessionInfo.putAll(new JSONObject(cursor.getString(cursor.getColumnIndex("session_info"))));
		} catch (JSONException e) {
			Logger.ex(TAG, "Retriving session info", e);
		}
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = super.toContentValues();
		values.put("session_id", mSessionId);
		values.put("session_info", mSessionInfo.toString());
		return values;
	}

	@Override
	public String toString() {
		return super.toString() + ",mSessionId=" + mSessionId + ", sessionData=" + mSessionInfo.toString();
	}
}
