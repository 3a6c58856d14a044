/*
 * Wraps a JSONObject as a key/value store. Every put variant refuses null or empty keys, and logs
 * a JSONException instead of throwing it. putAll and addToJsonObject copy entries one key at a
 * time, so one bad entry does not stop the rest.
 */
package jp.talveren.marketing.data;

import java.util.Iterator;
import java.util.Map;

import jp.talveren.marketing.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to store sessions key/values data. Serializable to be easily stored in
 * event/behavior.
 */
public class ContentData {

	private static final String TAG = ContentData.class.getCanonicalName();

	public JSONObject mData;

	public ContentData() {
		mData = new JSONObject();
	}

	public void putAll(JSONObject source) {
		Logger.i(TAG, "Loading :" + source.toString());

		Iterator<?> keys = source.keys();

		while (keys.hasNext()) {
			try {
				String key = keys.next().toString();
				Object value = source.get(key);
				put(key, value);
				Logger.i(TAG, "Adding :" + key + "=" + value);
			} catch (JSONException e) {
				Logger.ex(TAG, "JSONException ", e);
			}
		}
	}

	/**
	 * Returns false only for a null or empty key; a value that JSONObject rejects is logged and
	 * still returns true. Because JSONObject.put removes the key when the value is null, a null
	 * value deletes an existing entry.
	 */
	public boolean put(String key, Object value) {
		if (key == null || key.length() == 0) {
			return false;
		}

		try {
			mData.put(key, value);
		} catch (JSONException e) {
			Logger.ex(TAG, "JSONException ", e);
		}
		return true;
	}

	/**
	 * Uses defaultValue when value is null; for example, put("imei", null, "0") stores "0".
	 */
	public boolean put(String key, String value, Object defaultValue) {
		if (key == null || key.length() == 0) {
			return false;
		}

		try {
			if (value != null) {
				mData.put(key, value);
			} else {
				mData.put(key, defaultValue);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Each entry goes through put(String, Object), so a null map value removes that key.
	 */
	public ContentData putAll(Map<String, String> values) {
		for (Map.Entry<String, String> e : values.entrySet()) {
			put(e.getKey(), e.getValue());
		}
		return this;
	}

	/**
	 * Copies every key into the given object, overwriting keys that already exist, and returns
	 * that same object. A null argument is returned as is, with nothing copied.
	 */
	public JSONObject addToJsonObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			Iterator<?> keys = mData.keys();

			while (keys.hasNext()) {
				try {
					String key = keys.next().toString();
					Object value = mData.get(key);
					jsonObject.put(key, value);
					Logger.i(TAG, "Adding :" + key + "=" + value);
				} catch (JSONException e) {
					Logger.ex(TAG, "JSONException ", e);
				}
			}
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		return mData.toString();
	}
}
