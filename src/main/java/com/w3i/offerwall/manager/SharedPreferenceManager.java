/*
 * Reads and writes session, balance and currency values in a private preferences file. The file is
 * opened when an instance is built, using the context from PublisherSharedDataManager, so that
 * context must be set first or construction throws. Each store or remove commits at once.
 */
package com.w3i.offerwall.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {
  
  // final key values
  private final static String k_prefMainPrefFileName = "com.w3i.publisher";
  
  private final static String k_prefPreviousSessionId = "PreviousSessionId";
  private final static String k_prefAvailableBalanceResponse = "AvailableBalanceResponse";
  private final static String k_prefPreviousSessionEndTime = "PreviousSessionEndTime";
  private final static String k_prefSelectedCurrencyName = "SelectedCurrencyName";
  
  // preferences
  private final SharedPreferences preferences = PublisherSharedDataManager.getContext()
    .getSharedPreferences(k_prefMainPrefFileName, Context.MODE_PRIVATE);

  public void storePreviousSessionId( long sessionId ) {
    preferences.edit().putLong(k_prefPreviousSessionId,sessionId).commit();
  }
  /**
   * Falls back to NO_PREVIOUS_SESSION_ID, which is -1, when nothing has been stored.
   */
  public long getPreviousSessionId() {
    return preferences.getLong( k_prefPreviousSessionId, SessionManager.NO_PREVIOUS_SESSION_ID );
  }

  public void storeAvailableBalanceResponse( String availableBalanceResponse ) {
    preferences.edit().putString( k_prefAvailableBalanceResponse, availableBalanceResponse ).commit();
  }
  public String getAvailableBalanceResponse() {
    return preferences.getString( k_prefAvailableBalanceResponse, null );
  }

  public void storePreviousSessionEndTime( String UtcDateTime ) {
    preferences.edit().putString( k_prefPreviousSessionEndTime, UtcDateTime ).commit();
  }
  public String getPreviousSessionEndTime() {
    // Wraps the stored text in the /Date(...)/ form, so a stored "123" comes back as
    // "/Date(123)/". A missing value stays null, which hasPreviousSessionEndTime relies on.
    String result = preferences.getString( k_prefPreviousSessionEndTime, null );
    if ( result != null ) {
      result = "/Date(" + result + ")/";
    }
    return result;
  }
  
  public boolean hasPreviousSessionEndTime() {
    return getPreviousSessionEndTime() != null;
  }
  
  public void clearStoredDeviceBalance() {
    preferences.edit().remove(k_prefAvailableBalanceResponse).commit();
  }
  
  public String getSelectedCurrencyName() {
    // Returns an empty string when nothing is stored, while hasSelectedCurrencyName uses a null
    // default, so it can tell a missing name from a stored empty one.
    return preferences.getString(k_prefSelectedCurrencyName, "" );
  }
  
  public void storeSelectedCurrencyName( String selectedCurrencyName ) {
    preferences.edit().putString( k_prefSelectedCurrencyName, selectedCurrencyName ).commit();
  }
  
  public void clearSelectedCurrencyName() {
    preferences.edit().remove(k_prefSelectedCurrencyName).commit();
  }
  
  public boolean hasSelectedCurrencyName() {
    return (null != preferences.getString(k_prefSelectedCurrencyName,null));
  }
}
