package com.w3i.offerwall;

import com.w3i.offerwall.business.Balance;

import java.util.List;

/**
 * Told the balances that were redeemed for the device.
 */
public interface W3iCurrencyListener extends W3iListener {

	void onRedeem(List<Balance> balances);
}
