/*
 * Persists a ContentData object as one JSON string under a single key in a named private
 * preferences file. save writes the current data, load merges the stored JSON into the in-memory
 * data, and delete removes only the stored key, leaving the in-memory data untouched.
 */
package jp.talveren.marketing.data.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import jp.talveren.core.sharedpreferences.AsyncSharedPreferences;

import jp.talveren.marketing.data.ContentData;
import jp.talveren.marketing.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferenceContentData extends ContentData {
	private static final String TAG = SharedPreferenceContentData.class.getCanonicalName();

	private final String mFileName;
	private final String mName;

	public SharedPreferenceContentData(String filename, String prefName) {
		mFileName = filename;
		mName = prefName;
	}

	public void save(Context context) {
		AsyncSharedPreferences preferences = new AsyncSharedPreferences(context, mFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// This string form is what load later parses back as JSON.
		String encodedData = super.toString();
		Logger.i(TAG, "Saving info :" + encodedData);
		editor.putString(mName, encodedData);
		editor.commit();
	}

	public boolean load(Context context) {
		boolean result = false;
		AsyncSharedPreferences preferences = new AsyncSharedPreferences(context, mFileName, Context.MODE_PRIVATE);

		String encodedData = preferences.getString(mName, null);
		if (encodedData != null) {
			try {
				Logger.i(TAG, "Retrieved info :" + encodedData);
				JSONObject jsonObj = new JSONObject(encodedData);
				// Merges into existing data rather than replacing it; a missing or malformed
				// string returns false and leaves the data as it was.
				putAll(jsonObj);
				result = true;
			} catch (JSONException e) {}
		}

		return result;
	}

    public void delete(Context context)
    {
        AsyncSharedPreferences preferences = new AsyncSharedPreferences(context, mFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

        String encodedData = super.toString();
		Logger.i(TAG, "deleting info :" + encodedData);

		// Only this key goes; the file's other keys and the in-memory data stay.
		editor.remove(mName);
		editor.commit();
    }
}
