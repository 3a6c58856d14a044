package com.sponsorpay.publisher.currency;

/**
 * Stand-in for SponsorPay's virtual-currency server listener.
 */
public interface SPCurrencyServerListener {
    void onSPCurrencyDeltaReceived(SPCurrencyServerSuccesfulResponse response);

    void onSPCurrencyServerError(SPCurrencyServerErrorResponse response);
}
