package com.w3i.offerwall.manager;

import com.w3i.common.Log;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;

/**
 * The Currency Redemption Manager saves (or retrieves) the balance 
 * response. Stores and retrieves the device balance 
 * data.
 * 
 *
 */
public class CurrencyRedemptionManager {

	private GetDeviceBalanceResponseData deviceBalance = null;
	private SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager();
	
	/**
	 * Sets the device balance.
	 * 
	 * @param newDeviceBalance The new device balance.
	 */
	public void setDeviceBalance(GetDeviceBalanceResponseData newDeviceBalance) {
		deviceBalance = newDeviceBalance;
	}
	
	/**
	 * Gets and returns the current device balance.
	 * 
	 * @return The current device balance.
	 */
	public GetDeviceBalanceResponseData getDeviceBalance() {
		return deviceBalance;
	}
	
	/**
	 * Gets and returns the current device balance object.
	 * 
	 * @return The current device balance object.
	 */
	public GetDeviceBalanceResponseData getDeviceBalanceObject() {
	    // Reads from shared preferences on every call; nothing here caches the parsed result in
	    // deviceBalance.
	    String balanceData = sharedPreferenceManager.getAvailableBalanceResponse();
	    Log.d("Stored Response: " + balanceData);
	    GetDeviceBalanceResponseData data = null;
	    // A null stored string means no balance was saved and yields null instead of trying to
	    // parse.
	    if (balanceData != null) {
	      data = JsonParserFactory.getAvailableDeviceBalance(balanceData);
	    }
	    return data;
	}
	
	/**
	 * Gets the balance date time string for display purposes.
	 * 
	 * @return The full balance string if there is a balance.
	 */
	public String getBalanceDateTime() {
	  GetDeviceBalanceResponseData data = getDeviceBalance();
	  
	  // The in-memory balance takes precedence; the stored copy is only a fallback when none has
	  // been set.
	  if (data == null) {
	    data = getDeviceBalanceObject();
	  }
	  
	  if (data != null) {
	    return data.getBalanceDateTime();
	  } else {
	    // we don't have a balance
	    return null;
	  }
	}
	
	/**
	 * This parses the stored JSON only to test for presence, so an unparseable entry counts as
	 * absent.
	 */
	public boolean hasStoredDeviceBalance() {
	  return getDeviceBalanceObject() != null;
	}
	
	/**
	 * Removes the stored device balance from the manager and underlying shared preferences.
	 */
	public void clearStoredDeviceBalance() {
	  // Both the in-memory deviceBalance and the preference copy are removed.
	  deviceBalance = null;
	  sharedPreferenceManager.clearStoredDeviceBalance();
	}
}
