package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the OpenUDID library: one random id per installation, kept in the app's
 * shared preferences and ready once sync(Context) has run.
 */
public class OpenUDID_manager {

    private static final String PREFS = "openudid_prefs";
    private static final String KEY = "openudid";

    private static String openUdid;

    private OpenUDID_manager() {
    }

    public static synchronized void sync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        openUdid = prefs.getString(KEY, null);
        if (openUdid == null) {
            openUdid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, openUdid).commit();
        }
    }

    public static synchronized boolean isInitialized() {
        return openUdid != null;
    }

    public static synchronized String getOpenUDID() {
        return openUdid;
    }
}
