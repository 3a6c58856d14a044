/*
 * Wraps one preferences editor so that each put, clear and remove is forwarded to it and returns
 * this wrapper for chaining, while both commit() and apply() go through asyncCommit(). On API 9
 * and later that saves with apply() and does not wait for the result; earlier versions fall back
 * to a blocking commit(). putStringSet only logs below API 11, and putEncryptedString stores an
 * AES-encrypted, Base64 value.
 */
package jp.talveren.core.sharedpreferences;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.util.Set;

import jp.talveren.core.utils.AESUtil;

public class AsyncEditor implements SharedPreferences.Editor {
    private final static String logTag = AsyncEditor.class.getSimpleName();

    private final SharedPreferences.Editor delegate;

    public AsyncEditor(final SharedPreferences delegate) {
        // edit() is called only once, so every change made through this wrapper builds up in the
        // same editor until it is saved.
        this.delegate = delegate.edit();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public boolean asyncCommit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // apply() returns nothing, so true is reported without knowing whether the disk write
            // succeeded.
            delegate.apply();
            return true;
        } else {
            return delegate.commit();
        }
    }

    @Override
    public boolean commit() {
        // Callers of commit() get the non-blocking save on API 9 and later, not the platform's
        // synchronous commit.
        return asyncCommit();
    }

    @Override
    public AsyncEditor clear() {
        delegate.clear();
        return this;
    }

    @Override
    public AsyncEditor putBoolean(final String key, final boolean value) {
        delegate.putBoolean(key, value);
        return this;
    }

    @Override
    public AsyncEditor putFloat(String key, float value) {
        delegate.putFloat(key, value);
        return this;
    }

    @Override
    public AsyncEditor putInt(final String key, final int value) {
        delegate.putInt(key, value);
        return this;
    }

    @Override
    public AsyncEditor putLong(final String key, final long value) {
        delegate.putLong(key, value);
        return this;
    }

    @Override
    public AsyncEditor putString(final String key, final String value) {
        delegate.putString(key, value);
        return this;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public AsyncEditor putStringSet(final String key, final Set<String> value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            delegate.putStringSet(key, value);
        } else {
            // Nothing is stored on older versions; the chain continues as if the put had been
            // made.
            Log.e(logTag,
                    "EditorWrapper.putStringSet() call requires API level 11 (current min is 8)");
        }
        return this;
    }

    public AsyncEditor putEncryptedString(final String key, final String s, final byte[] secretKey) {
        try {
            // The value is AES-encrypted with secretKey, then stored as Base64 with default flags;
            // the reader must decode with the same key and flags.
            return putString(key, Base64.encodeToString(AESUtil.encrypt(secretKey, s.getBytes()), Base64.DEFAULT));
        } catch (Exception e) {
            // When encryption fails, no value is put for the key and the editor is still returned.
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public AsyncEditor remove(String key) {
        delegate.remove(key);
        return this;
    }

    @Override
    public void apply() {
        asyncCommit();

    }
}
