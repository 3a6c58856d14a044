package jp.talveren.core.sharedpreferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.util.Map;
import java.util.Set;

import jp.talveren.core.utils.AESUtil;

/**
 * Reads go straight to the underlying preferences; writes go through one shared AsyncEditor made
 * in the constructor.
 */
public class AsyncSharedPreferences implements SharedPreferences {
    private final static String logTag = AsyncSharedPreferences.class.getSimpleName();

    private final SharedPreferences prefs;
    private final Editor editor;

    @SuppressWarnings("deprecation")
    public AsyncSharedPreferences(final Context context, final String name, final int mode) {
        // A deprecated mode flag may be passed through, hence the suppressed warning.
        this.prefs = context.getSharedPreferences(name, mode);
        this.editor = new AsyncEditor(prefs);
    }

    @Override
    public AsyncEditor edit() {
        // Every call returns the same editor instance, so callers on different threads share one
        // pending batch of edits.
        return (AsyncEditor) this.editor;
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    @Override
    public int getInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    @Override
    public long getLong(String key, long defVal) {
        return prefs.getLong(key, defVal);
    }

    @Override
    public float getFloat(String key, float defVal) {
        return prefs.getFloat(key, defVal);
    }

    @Override
    public boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Set<String> getStringSet(String key, Set<String> defVal) {
        // Below API 11 this returns null rather than the given default, so callers must handle
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return prefs.getStringSet(key, defVal);
        } else {
            Log.e(logTag,
                    "SharedPrefsWrapper.getStringSet() call requires API level 11 (current min is 8)");
            return null;
        }
    }

    /**
     * Returns a string that has been decrypted based on an AES key
     *
     * @param key The key used to refer to the string in prefs
     * @param defValue The default return value should the key not be found or the data have been corrupted
     * @param secretKey The AES key used to decrypt the stored data
     * @return Either the decrypted string, or the default value for the key
     */
    public String getEncryptedString(final String key, final String defValue,
            final byte[] secretKey) {
        final String encryptedString = getString(key, defValue);
        // A stored value equal to the default is treated as missing and is not decrypted.
        if (encryptedString != null && !encryptedString.equals(defValue)) {
            try {
                // Decoding uses Base64.DEFAULT, matching the flag used by putEncryptedString.
                return new String(AESUtil.decrypt(secretKey, Base64.decode(encryptedString, Base64.DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return defValue;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

}
