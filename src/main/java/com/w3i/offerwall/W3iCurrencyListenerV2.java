package com.w3i.offerwall;

import com.w3i.offerwall.business.Balance;

import java.util.List;

/**
 * Told the redemption's transaction id and the balances that were redeemed for the device.
 */
public interface W3iCurrencyListenerV2 extends W3iListener {

	void onRedeem(String transactionId, List<Balance> balances);
}
