/*
 * Wraps a platform preferences editor so that both commit and apply write asynchronously where the
 * platform allows it. Each put and remove call goes straight to the wrapped editor and returns
 * this for chaining; only the final write step is changed.
 */
package jp.talveren.marketing.data.sharedpreferences;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Map;
import java.util.Set;

import jp.talveren.marketing.utils.Logger;

public class AsyncEditor implements SharedPreferences.Editor {
	private static final String TAG = AsyncEditor.class.getCanonicalName();
    final private SharedPreferences.Editor editor;

    public AsyncEditor(SharedPreferences sharedPreferences) {
        editor = sharedPreferences.edit();
    }

    @SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public boolean asyncCommit() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
        	editor.apply();
        	result = true;
        } else {
            result = editor.commit();
        }
        return result;
    }

    @Override
    public boolean commit() {
    	return asyncCommit();
    }

    @Override
    public void apply() {
		asyncCommit();
	}

    @Override
    public AsyncEditor clear() {
        editor.clear();
        return this;
    }

    @Override
    public AsyncEditor putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    @Override
    public AsyncEditor putFloat(String key, float value) {
    	editor.putFloat(key, value);
    	return this;
    }

    @Override
    public AsyncEditor putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    @Override
    public AsyncEditor putLong(String key, long value) {
        editor.putLong(key, value);
        return this;
    }

    @Override
    public AsyncEditor putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    /**
     * Removes every key of the given map; the values are ignored.
     */
    public void removeAll(Map<String,?> values) {
		for (String key : values.keySet()) {
			editor.remove(key);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public AsyncEditor putStringSet(String key, Set<String> valueSet) {
		// Below API 11 the set is not stored; only an error is logged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			editor.putStringSet(key, valueSet);
		} else {
			Logger.e(TAG, "AsyncEditor.putStringSet() call requires API level 11");
		}
		return this;
	}

	@Override
	public AsyncEditor remove(String key) {
		editor.remove(key);
		return this;
	}
}
