package com.google.android.apps.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the install-referrer receiver of the Google Analytics SDK (v1): it keeps the
 * referrer of the install broadcast in its preferences.
 */
public class AnalyticsReceiver extends BroadcastReceiver {
    public static final String PREFS = "google_analytics";
    public static final String REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra(REFERRER);
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && referrer != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(REFERRER, referrer).commit();
        }
    }
}
