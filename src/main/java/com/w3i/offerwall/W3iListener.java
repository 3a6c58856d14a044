package com.w3i.offerwall;

/**
 * Base of the listeners a publisher passes to W3iPublisher.redeemCurrency; the redeemed balances
 * go to W3iCurrencyListener or W3iCurrencyListenerV2.
 */
public interface W3iListener {
}
