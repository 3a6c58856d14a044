package com.sponsorpay.advertiser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for SponsorPay's install-referrer receiver: it keeps the referrer of the install
 * broadcast in its preferences.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    public static final String PREFS = "sponsorpay";
    public static final String REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra(REFERRER);
        if (referrer != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(REFERRER, referrer).commit();
        }
    }
}
