/*
 * Tracks the current server session as the last SessionResponseData stored in a static field, and
 * reads the previous session id from shared preferences. Creating and ending sessions is passed to
 * ServerRequestManager.
 */
package com.w3i.offerwall.manager;

import com.w3i.offerwall.business.SessionResponseData;
import com.w3i.offerwall.communication.ServerRequestManager;

public class SessionManager {
  
  private SessionManager() {};
  
  public static final long NO_PREVIOUS_SESSION_ID = -1L;
  
  private static SessionResponseData sessionResponse;
  
  public static long getSessionId() {
    // Returns -1 without a session, the same value as NO_PREVIOUS_SESSION_ID.
    return (sessionResponse != null ? sessionResponse.getSessionId() : -1);
  }
  public static boolean hasPreviousSessionId() {
    return getPreviousSessionId() != NO_PREVIOUS_SESSION_ID;
  }
  public static long getPreviousSessionId() {
    // Reads preferences on every call, so the context must already be set.
    SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager();
    return sharedPreferenceManager.getPreviousSessionId();
  }
  
  public static SessionResponseData getSessionResponse() {
    return sessionResponse;
  }
  
  public static void setSessionResponse(SessionResponseData sessionResponse) {
    SessionManager.sessionResponse = sessionResponse;
  }
  
  public static boolean hasSession() {
    return sessionResponse != null;
  }
  
  public static void clearSession() {
    sessionResponse = null;
  }
  
  public static void createSession() {
   ServerRequestManager.getInstance().createSession(); 
  }
  
  public static void endSession() {
    ServerRequestManager.getInstance().endSession();
  }

}
