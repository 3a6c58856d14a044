package com.sponsorpay.publisher.mbe;

import android.content.Intent;

/**
 * Stand-in for SponsorPay's video-offer (Mobile Brand Engage) request listener.
 */
public interface SPBrandEngageRequestListener {
    void onSPBrandEngageOffersAvailable(Intent intent);

    void onSPBrandEngageOffersNotAvailable();

    void onSPBrandEngageError(String errorMessage);
}
