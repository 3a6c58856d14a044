package com.sponsorpay.publisher;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

/**
 * Stand-in for SponsorPay's publisher entry point. The video-offer service is not rebuilt: each
 * request is accepted and answered, on the main looper, with no offers available.
 */
public final class SponsorPayPublisher {
    private SponsorPayPublisher() {
    }

    public static boolean getIntentForMBEActivity(Activity activity, final SPBrandEngageRequestListener listener,
            SPCurrencyServerListener currencyListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onSPBrandEngageOffersNotAvailable();
            }
        });
        return true;
    }
}
