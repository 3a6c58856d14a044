/*
 * Builds the JSON bodies for the offer-wall server calls: session start and end, device balance
 * lookup and redemption, qualified and featured offers, offer clicks, history and CTA offers. Each
 * builder fills a request data object, wraps the session id through toSession where the request
 * takes one, and serializes the result with Gson. Overloads without a session id take the current
 * one from SessionManager, which gives -1 when no session exists. Every builder catches any
 * exception, logs it and returns null, so callers must treat a null body as a failed build.
 */
package com.w3i.offerwall.manager;

import com.google.gson.Gson;
import com.w3i.advertiser.Device;
import com.w3i.advertiser.DeviceManager;
import com.w3i.advertiser.JsonRequestManager;
import com.w3i.advertiser.NetworkConnectionManager;
import com.w3i.common.Log;
import com.w3i.offerwall.Version;
import com.w3i.offerwall.business.CTAOffer;
import com.w3i.offerwall.business.CTAOfferClickRequestData;
import com.w3i.offerwall.business.CreateSessionRequestData;
import com.w3i.offerwall.business.EndSessionRequestData;
import com.w3i.offerwall.business.GetCTAOffersRequestData;
import com.w3i.offerwall.business.GetDeviceBalanceRequestData;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;
import com.w3i.offerwall.business.GetFeaturedOfferRequestData;
import com.w3i.offerwall.business.GetHistoryRequestData;
import com.w3i.offerwall.business.GetQualifiedOffersRequestData;
import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.business.RedeemDeviceBalanceRequestData;
import com.w3i.offerwall.business.SaveOfferClickRequestData;
import com.w3i.offerwall.business.Session;
import com.w3i.offerwall.enums.SortOrder;

import java.util.Date;

public class PublisherJsonRequestManager extends JsonRequestManager {
  
  /**
   * Builds the device from the context held by PublisherSharedDataManager, so setContext must be
   * called before this constructor runs.
   */
  public PublisherJsonRequestManager() {
    super( DeviceManager.getDeviceInstance( PublisherSharedDataManager.getContext() ));
  }

  public String getEndSessionRequest() {
    return getEndSessionRequest( SessionManager.getSessionId() );
  }

  /**
   * Returns null when no session is active, even if a session id is passed in; when a session is
   * active, the passed id goes into the body rather than the current one.
   */
  public String getEndSessionRequest(long sessionId) {
    String jsonRequest = null;
    try {
      if ( SessionManager.hasSession() ) {
        
        EndSessionRequestData inputs = new EndSessionRequestData();
        inputs.setSessionID(sessionId);
        
        Gson gson = new Gson();
        jsonRequest = gson.toJson(inputs);
      }
    }
    catch (Exception ex) {
      Log.d("PublisherJsonRequestManager: Unexpected exception caught in getEndSessionRequest()");
      ex.printStackTrace();
    }
    
    return jsonRequest;
  }

  public String getCreateSessionRequest() {
    return getCreateSessionRequest( PublisherSharedDataManager.getAppId(),PublisherSharedDataManager.getPublisherUserId() );
  }
  
  /**
   * Collects device identity and state, network type, SDK version, app id and publisher user id.
   * The previous session id and end time come from shared preferences and are set only when
   * stored, so a first launch sends neither.
   */
  public String getCreateSessionRequest(long appId, String publisherUserId) {
    
    String jsonRequest = null;
    try {
      // Opening the preferences needs the context, so a null context throws here and the method
      // returns null.
      SharedPreferenceManager spman = new SharedPreferenceManager();
      
      NetworkConnectionManager networkConnectionManager = NetworkConnectionManager.getInstance( PublisherSharedDataManager.getContext() );
      
      Device device = getDevice();
      
      CreateSessionRequestData inputs = new CreateSessionRequestData();
      inputs.setUdids( generateUdidJsonCollection() );
      inputs.setDeviceGenerationInfo(device.getDeviceName());
      inputs.setOsVersion(device.getOsVersion());
      inputs.setOnCellular(networkConnectionManager.isOnCellular());
      inputs.setHacked( device.isHacked() );
      inputs.setUsingSDK( device.isUsingSdk() );
      inputs.setPublisherSDKVersion(Version.getSdkVersion());  
      inputs.setAppId(appId);
      inputs.setPublisherUserId(publisherUserId);
      
      if ( SessionManager.hasPreviousSessionId() ) {
        inputs.setPreviousSessionId( SessionManager.getPreviousSessionId() );
      }
      if ( spman.hasPreviousSessionEndTime() ) {
        inputs.setPreviousSessionEndTime( spman.getPreviousSessionEndTime() );
      }
  
      Gson gson = new Gson();
      jsonRequest = gson.toJson(inputs);
    }
    catch (Exception ex) {
      Log.d("PublisherJsonRequestManager: Unexpected exception caught in getCreateSessionRequest()");
      ex.printStackTrace();
    }
    
    return jsonRequest;
  }
  
  public static String getAvailableDeviceBalanceRequest() {
    return getAvailableDeviceBalanceRequest( SessionManager.getSessionId() );
  }
    
  /**
   * Sends two times: the current time in the form Date.toString gives it, and the previous balance
   * time kept by CurrencyRedemptionManager.
   */
  public static String getAvailableDeviceBalanceRequest(long sessionId) { 
    String jsonRequest = null;
    try
    {
    CurrencyRedemptionManager currencyRedemptionManager = new CurrencyRedemptionManager();
    String balanceDateTime = currencyRedemptionManager.getBalanceDateTime();

    GetDeviceBalanceRequestData inputs = new GetDeviceBalanceRequestData();
    inputs.setSession(toSession(sessionId));
    Date balancedDateTime = new Date();
    inputs.setBalanceDateTime( balancedDateTime.toString() );
    inputs.setPreviousBalanceDateTime(balanceDateTime);
    
    Gson gson = new Gson();
    jsonRequest = gson.toJson(inputs);
    }
    catch (Exception ex) {
      Log.d("PublisherJsonRequestManager: Unexpected exception caught in getAvailableDeviceBalanceRequest()");
      ex.printStackTrace();
    }
    
    return jsonRequest;
  }
  
  /**
   * Wraps the bare id in the Session object that the request data types below take.
   */
  private static Session toSession(long sessionId)
  {
    Session session = new Session(); 
    session.setSessionId(sessionId);
    
    return session;
  }
 
  public String getRedeemCurrencyRequest() {
    return getRedeemCurrencyRequest( SessionManager.getSessionId() );
  }
  
  /**
   * Passes a null balance, so nothing is stored before the redemption time is read.
   */
  public String getRedeemCurrencyRequest (long sessionId) {
    return getRedeemCurrencyRequest(null,sessionId);
  }
  
  public String getRedeemCurrencyRequest(GetDeviceBalanceResponseData availableBalance) {
    return getRedeemCurrencyRequest( availableBalance, SessionManager.getSessionId() );
  } 

  public String getRedeemCurrencyRequest(GetDeviceBalanceResponseData availableBalance, long sessionId) {
    
    String jsonRequest = null;
    try
    {
      CurrencyRedemptionManager currencyRedemptionManager = new CurrencyRedemptionManager();
      // Storing the given balance before reading the balance time makes the time read next follow
      // this balance; with null, the time is read as is.
      if (availableBalance != null) {
        currencyRedemptionManager.setDeviceBalance(availableBalance);
      }
      String balanceDateTime = currencyRedemptionManager.getBalanceDateTime();

      RedeemDeviceBalanceRequestData inputs = new RedeemDeviceBalanceRequestData();
      inputs.setSession(toSession(sessionId));
      inputs.setBalanceDateTime(balanceDateTime);
      
      Gson gson = new Gson();
      jsonRequest = gson.toJson(inputs);
    }
    catch (Exception ex) {
      Log.d("PublisherJsonRequestManager: Unexpected exception caught in getRedeemCurrencyRequest()");
      ex.printStackTrace();
    }
    
    return jsonRequest;
  }
  
  public static String getQualifiedOffersRequest(OfferDownloadParams settings) {
    return getQualifiedOffersRequest(settings, SessionManager.getSessionId() );
  }
  
  public static String getQualifiedOffersRequest(OfferDownloadParams settings, long sessionId) {
    return getQualifiedOffersRequest(settings.getStart(),settings.getStop(),settings.getSortDirection(), sessionId);
  }
    
  /**
   * Passes the range and sort order straight through; for example, start 0 and stop 20 become
   * fetch index 0 and fetch size 20. A null sortDirection throws inside the try, so the method
   * returns null.
   */
  public static String getQualifiedOffersRequest(int fetchIndex, int fetchSize, SortOrder sortDirection, long sessionId) {
    
    String jsonRequest = null;
    try {
      GetQualifiedOffersRequestData inputs = new GetQualifiedOffersRequestData();
      inputs.setSession(toSession(sessionId));

      inputs.setGetQualifiedOffersInputs(fetchIndex, fetchSize, sortDirection.getSortOrderValue(), 0);
      
      Gson gson = new Gson();      
      jsonRequest = gson.toJson(inputs);
    }
    catch (Exception ex) {
      Log.d("PublisherJsonRequestManager: Unexpected exception caught in getQualifiedOffersRequest()");
      ex.printStackTrace();
    }
    
    return jsonRequest;
  }
    
  public static String getFeaturedOfferRequest() {
    return getFeaturedOfferRequest( SessionManager.getSessionId() );
  }

  public static String getFeaturedOfferRequest(long sessionId) {

    String jsonRequest = null;
    try {
      GetFeaturedOfferRequestData inputs = new GetFeaturedOfferRequestData();
      inputs.setSession(toSession(sessionId));

      Gson gson = new Gson();
      jsonRequest = gson.toJson(inputs);
    }
    catch (Exception ex) {
      Log.d("PublisherJsonRequestManager: Unexpected exception caught in getFeaturedOfferRequest()");
      ex.printStackTrace();
    }
    
    return jsonRequest;
  }
  
  public static String getSaveOfferClickRequest(OfferBasic offer) {
   return getSaveOfferClickRequest( offer, SessionManager.getSessionId() );
  }

  public static String getSaveOfferClickRequest(OfferBasic offer, long sessionId) {

    String jsonRequest = null;
    try {
      // Returns null unless the offer is non-null, the session id is at least 1 and the offer has
      // a selected currency, so the -1 that SessionManager gives without a session yields null.
      if (offer != null && sessionId >= 1) {
        if (offer.getSelectedCurrency() != null) {
  
          long offerId = offer.getId();
          String publisherCurrencyId = offer.getSelectedCurrency().getId();
  
          SaveOfferClickRequestData inputs = new SaveOfferClickRequestData();
          inputs.setSession(toSession(sessionId));
          inputs.setPublisherCurrencyId(publisherCurrencyId);
          inputs.setOfferId(offerId);
  
          Gson gson = new Gson();
          jsonRequest = gson.toJson(inputs);
        }
      }
    }  
    catch (Exception ex) {
      Log.d("PublisherJsonRequestManager: Unexpected exception caught in getSaveOfferClickRequest()");
      ex.printStackTrace();
    }
    
    return jsonRequest;
  }
  
 public static String getHistoryBody(HistoryDownloadParams downloadParams) {
   return getHistoryBody(downloadParams, SessionManager.getSessionId());
  }
 
/**
 * Copies the range, sort column and sort order from the history parameters; a null downloadParams
 * throws inside the try and gives null.
 */
public static String getHistoryBody(HistoryDownloadParams downloadParams, long sessionId) {
    String jsonRequest = null;
    try {
      GetHistoryRequestData inputs = new GetHistoryRequestData();
      inputs.setSession(toSession(sessionId));
      
      inputs.setOfferIndexStart( downloadParams.getStart() );
      inputs.setOfferIndexStop( downloadParams.getStop() );
      inputs.setSortColumn( downloadParams.getSortColumn() );
      inputs.setSortDirection( downloadParams.getSortOrder() );

      Gson gson = new Gson();
      jsonRequest = gson.toJson(inputs);
    }
    catch (Exception ex) {
      Log.d("PublisherJsonRequestManager: Unexpected exception caught in getHistoryBody()");
      ex.printStackTrace();
    }
    
    return jsonRequest;
  }
  
  /**
   * create json body string to pass in getCTAOffers request
   * 
   * @param sessionId long id of session
   * @param offerId long id of offer
   * @return json string of body
   */
  public static String getCTAOffersBody(long sessionId, long offerId) {

    String jsonRequest = null;
    try {
      GetCTAOffersRequestData inputs = new GetCTAOffersRequestData();
      inputs.setOfferId(offerId);
      inputs.setSession(toSession(sessionId));

      Gson gson = new Gson();
      jsonRequest = gson.toJson(inputs);
    }
    catch (Exception ex) {
      Log.d("PublisherJsonRequestManager: Unexpected exception caught in getCTAOffersBody(long, long).");
      ex.printStackTrace();
    }
    
    return jsonRequest;
  }
  
  public static String getCTAOffersBody(long offerId) {
    
    try {
      // Without an active session this returns null rather than building a body with id -1.
      if ( SessionManager.hasSession() ) {
        return getCTAOffersBody(SessionManager.getSessionId(), offerId);
      }
    }
    catch (Exception ex) {
      Log.d("PublisherJsonRequestManager: Unexpected exception caught in getCTAOffersBody(long).");
      ex.printStackTrace();
    }
    
    return null;
  }
  
  /**
   * create json body string to pass in saveCtaOfferClick request
   * 
   * @param offer clicked CTA offer
   * @return json string of body
   */
  public static String getCTAOfferClickBody(CTAOffer offer) {
    
    try {
      // Like getCTAOffersBody(long), this returns null when no session is active.
      if ( SessionManager.hasSession() ) {
        return getCTAOfferClickBody(SessionManager.getSessionId(), offer);
      }
    }
    catch (Exception ex) {
      Log.d("PublisherJsonRequestManager: Unexpected exception caught in getCTAOfferClickBody (CTAOffer).");
      ex.printStackTrace();
    }
    
    return null;
  }

  /**
   * create json body string to pass in saveCtaOfferClick request
   * 
   * @param sessionId long id of session
   * @param offer clicked CTA offer
   * @return json string of body
   */
  public static String getCTAOfferClickBody(long sessionId, CTAOffer offer) {

    String jsonRequest = null;
    try {
      CTAOfferClickRequestData inputs = new CTAOfferClickRequestData();
      // A null offer throws here, and the method returns null.
      inputs.setOfferId(offer.getOfferId());
      inputs.setParentOfferId(offer.getParentOfferId());
      inputs.setSession(toSession(sessionId));

      Gson gson = new Gson();
      jsonRequest = gson.toJson(inputs);
    }
    catch (Exception ex) {
      Log.d("PublisherJsonRequestManager: Unexpected exception caught in getCTAOfferClickBody (long, CTAOffer).");
      ex.printStackTrace();
    }
    
    return jsonRequest;
  }
  
}
