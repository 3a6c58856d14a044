package com.AdX.tag;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AdX conversion-tracking SDK. The tracking service is not rebuilt: launches and
 * events are only logged.
 */
public final class AdXConnect {
    public static boolean DEBUG = false;

    private static final String TAG = "AdXConnect";

    private AdXConnect() {
    }

    public static void getAdXConnectInstance(Context context, boolean update, int mode) {
        Log.i(TAG, "launch " + (update ? "update" : "install") + " mode " + mode);
    }

    public static void getAdXConnectEventInstance(Context context, String event, String data, String currency) {
        Log.i(TAG, "event " + event + " " + data + " " + currency);
    }
}
