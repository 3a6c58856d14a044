/*
 * Keeps an analytics session alive across app restarts by storing its id, start time and close
 * time in one private preferences file, next to the session's extra info saved as a JSON string.
 * open either restores the stored session or starts a fresh one. The static close, which needs no
 * instance, stamps the close time that the next open compares against the configured timeout. Call
 * open before reading mSessionId or mStartTime. A sequence counter in the same file goes up on
 * each call and is not reset when a new session starts.
 */
package jp.talveren.marketing.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import jp.talveren.marketing.Config;
import jp.talveren.core.sharedpreferences.AsyncSharedPreferences;
import jp.talveren.marketing.data.sharedpreferences.SharedPreferenceContentData;
import jp.talveren.marketing.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for session state
 */
public class SessionInfo {
	private static final String TAG = SessionInfo.class.getCanonicalName();

	private static final String GREE_ANALYTICS_SESSION = "GreeAnalyticsSession";
	private static final String GREE_ANALYTICS_SEQUENCE = "sequence";

    private final Config mConfig;

    /**
     * Session extras, stored as a JSON string in the same preferences file under a key equal to
     * the file name.
     */
    private final SharedPreferenceContentData mSessionInfo;

	public String mSessionId;
    public long mStartTime;

    public SessionInfo(Context context, Config config) {
        mSessionInfo = new SharedPreferenceContentData(GREE_ANALYTICS_SESSION, GREE_ANALYTICS_SESSION);
        mConfig = config;
    }

    public void open(Context context) {
		long newStartTime = Calendar.getInstance().getTimeInMillis();
		AsyncSharedPreferences settings = new AsyncSharedPreferences(context, GREE_ANALYTICS_SESSION, Context.MODE_PRIVATE);

		String sessionId = settings.getString("sessionId", null);
		long restoredStartTime = settings.getLong("sessionStartTime", -1);
		long sessionCloseTime = settings.getLong("sessionCloseTime", -1);

		// A missing id, a missing close time (saveSession removes it, so a session opened but
		// never closed lands here) or an expired gap starts a new session.
		if (sessionId == null || sessionCloseTime == -1 || sessionHasExpired(newStartTime, sessionCloseTime)) {
			//start a new session
			mSessionId = UUID.randomUUID().toString();
			mStartTime = newStartTime;
			// Clears persisted extras so the new session does not inherit the old one's info.
			mSessionInfo.delete(context);
			saveSession(context);
			Logger.v(TAG, "New session " + mSessionId);
		} else {
			//restore the old session
			mSessionInfo.load(context);
			mSessionId = sessionId;
			mStartTime = restoredStartTime;
			Logger.v(TAG, "Reopening session " + mSessionId);
		}
    }

    public static synchronized void close(Context context) {
		Logger.v(TAG, "Closing session");
		Date closeTime = Calendar.getInstance().getTime();
		AsyncSharedPreferences settings = new AsyncSharedPreferences(context, GREE_ANALYTICS_SESSION, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("sessionCloseTime", closeTime.getTime());
		editor.commit();
	}

	private boolean sessionHasExpired(long sessionStartTime, long sessionCloseTime) {
		boolean result = false;
		if (sessionCloseTime > 0) {
			Logger.v(TAG, "sessionHasExpired?" + (sessionStartTime - sessionCloseTime) + ">=?" + mConfig.sessionTimeOutMillis);
			// Gap between this open and the last close; e.g. timeout 30000, closed at 1000,
			// reopened at 20000 gives 19000, so the session is kept.
			result = (sessionStartTime - sessionCloseTime) >= mConfig.sessionTimeOutMillis;
		}
		return result;
	}

    private void saveSession(Context context) {
		AsyncSharedPreferences settings = new AsyncSharedPreferences(context, GREE_ANALYTICS_SESSION, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("sessionId", mSessionId);
		editor.putLong("sessionStartTime", mStartTime);
		editor.remove("sessionCloseTime");
		editor.commit();
        mSessionInfo.save(context);
	}

    public long getSequenceNumber(Context context) {
		Long result = 0L;
		if (context != null) {
			AsyncSharedPreferences settings = new AsyncSharedPreferences(context, GREE_ANALYTICS_SESSION, Context.MODE_PRIVATE);
			// The first call returns 1; a null context returns 0 and touches no storage.
			result = settings.getLong(GREE_ANALYTICS_SEQUENCE, 0) + 1;

			SharedPreferences.Editor editor = settings.edit();
			editor.putLong(GREE_ANALYTICS_SEQUENCE, result);
			editor.commit();
		}
		return result;
	}

    public void addToSessionInfo(Context context, Map<String, String> info) {
        mSessionInfo.putAll(info);
        saveSession(context);
    }

    public void clearInfo(Context context)
    {
        mSessionInfo.mData = new JSONObject();
        mSessionInfo.delete(context);
    }

    public JSONObject getSessionInfo()
    {
		JSONObject info = null;
        try {
            // Parses a fresh copy so callers cannot change the stored extras; returns null if
            // parsing fails.
            info = new JSONObject(mSessionInfo.mData.toString());
        } catch (JSONException e) {
        }
        return info;
    }


}
