package jp.talveren.core.uuid;

import android.content.Context;
import android.os.Build;

/**
 * A class holding configuration strings related to UUID.
 * 
 */
public class UuidPreferencesConfig {
    static public final String SHARED_PREFS_FILE = "jp.talveren.core.sharedpreferences";
    static public final String UUID_SHARED_PREFERENCES_KEY = "udidOld";
    private static int sharedPrefsMode = -1;

    private UuidPreferencesConfig() {
    }

    public static int getSharedPrefsMode() {
        if (sharedPrefsMode == -1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // multi-process mode is available from API level 11 on
                sharedPrefsMode = Context.MODE_MULTI_PROCESS;
            } else {
                sharedPrefsMode = Context.MODE_PRIVATE;
            }
        }
        return sharedPrefsMode;
    }
}
