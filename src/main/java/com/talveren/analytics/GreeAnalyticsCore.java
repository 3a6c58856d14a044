/*
 * Collects device and app attributes into a static map that all instances share, and stores it as
 * JSON in SharedPreferences. On later starts the stored map is reused only when its sdk value
 * matches the current version string. initializeCore builds the singleton, which sets up
 * DeviceIDFactory, then the common info, then the request thread. generateSessionInfo starts a
 * session and stamps currentSessionTimestamp. analyticsEvent then stores events under the current
 * session id, with a time delta from that stamp and a sequence number kept in preferences.
 */
package com.talveren.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.talveren.analytics.db.GreeAnalyticsDBProxy;
import com.talveren.analytics.util.Utils;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GreeAnalyticsCore {

	private final static String SDK_NAME_AND_VERSION = "GreeAnalytics-v1.2";
	private final static String SDK_IDENTIFIER = "Android";
	/**
	 * Key for the per-event counter that getNewSequence returns and persists.
	 */
	private final static String SEQ = "_seq";
	
	// Analytics runtime data 

	private static HashMap<String, Object> commonInfo;
	/**
	 * Set by generateSessionInfo and subtracted in analyticsEvent; before any session it is 0, so
	 * the delta equals the event's epoch milliseconds.
	 */
	private static long currentSessionTimestamp;
	/**
	 * Default endpoint, replaced process-wide by setURL.
	 */
	private static String serverUrl = "https://us-analytics-api.gree-apps.net/v1";

	// Data elements
	private String encriptionKey;
	private String apiKey;
	private String gameSecret;
	private String gameKey;
	private String test;

	/**
	 * Null means no active session; getCurrentSessionId, isSessionAvailable and addToSessionInfo
	 * all depend on this.
	 */
	private HashMap<String, Object> sessionInfo;
	
	public final static String PLAYER_ID = "player_id";
	
	// Data elements keys
	private final static String SESSION = "session_id";
	private final static String TIMESTAMP = "datetime_stamp";

	private final static String DATA = "_data";
	private final static String EVENT = "_type";
	private final static String DELTA = "_time_delta";
	
	private final static String GEO = "orig_country";
	private final static String UDID = "udid";
	private final static String ANDROID_ID = "androidid";
	private final static String IMEI = "imei";
	private final static String MACWLAN = "mac";
	private final static String PLATFORM = "os";
	private final static String VERSION = "os_version";
	private final static String CARRIER = "carrier";
	private final static String GAME_IDENTIFIER = "game";
	private final static String DEVICE = "device";
	private final static String SDK = "sdk";
	private final static String TIMEZONE = "timezone";
	private final static String SCREEN_RESOLUTION = "resolution";
	private final static String GAME_VERSION = "game_version";
	private static GreeAnalyticsCore instance;

	public static void initializeCore(Context context, String encriptionKey, String apiKey, String gameKey, String gameSecret, String test) {
		// Only the first call builds the core, so later calls with other keys have no effect
		// unless setInstance replaces it.
		if(instance == null) {
			instance = new GreeAnalyticsCore(context, encriptionKey, apiKey, gameKey, gameSecret, test);
		}
	}

	private GreeAnalyticsCore(Context context, String encriptionKey, String apiKey, String gameKey, String gameSecret, String test) {
		this.encriptionKey = encriptionKey;
		this.apiKey = apiKey;       
		this.gameSecret = gameSecret;
		this.gameKey = gameKey;
		this.test = test;

		//Generate Device UUID
		DeviceIDFactory.initialize(context);

		//Generate Common Data
		generateCommonInfo(context);
		
		GreeAnalyticsRequestThread.initInstance(context);
	}

	private void generateCommonInfo(Context context) {
		// loadCommonInfo returns true only for a readable stored copy with a matching sdk value;
		// in every other case the map is rebuilt here, and the rebuilt map is written to
		// preferences only later, by addToCommonInfo.
		if( !loadCommonInfo(context) ) {
			//Create new common info
			String player_id = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// Replacing null with "0" gives URLEncoder.encode a non-null argument further down.
			player_id = (player_id == null)? "0" : player_id;

			// Stays "0" when there is no WifiManager or no connection info; otherwise the reported
			// address is stored as returned.
			String muuid = "0";
			WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if(wifiMan != null && wifiMan.getConnectionInfo() != null) {
				WifiInfo wifiInf = wifiMan.getConnectionInfo();
				muuid = wifiInf.getMacAddress();
			}

			// Stays "0" without a TelephonyManager; otherwise getDeviceId's result is stored
			// unchanged.
			String imei = "0";
			TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
			if(telephonyManager != null) {
				imei = telephonyManager.getDeviceId();
			}

			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 

			commonInfo = new HashMap<String, Object>();

			try {
				// Each encoded value has its own try, so an encoding failure skips only that key;
				// a null package name is stored as a null value.
				commonInfo.put(GAME_IDENTIFIER,(context.getPackageName() != null)?URLEncoder.encode(context.getPackageName(), "UTF8"):null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			commonInfo.put(SDK, SDK_NAME_AND_VERSION);

			try {
				commonInfo.put(TIMEZONE,(TimeZone.getDefault().getDisplayName() != null)?URLEncoder.encode(TimeZone.getDefault().getDisplayName(), "UTF8"):null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			commonInfo.put(UDID, DeviceIDFactory.getDeviceUuid().toString());
			commonInfo.put(ANDROID_ID, DeviceIDFactory.getDeviceIdSecure(context));
			commonInfo.put(MACWLAN, muuid);
			try {
				commonInfo.put(PLAYER_ID, URLEncoder.encode(player_id, "UTF8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			commonInfo.put(IMEI, imei);
			commonInfo.put(VERSION, Build.VERSION.RELEASE);
			try {
				commonInfo.put(CARRIER, (Utils.getCarrier(context) != null)?URLEncoder.encode(Utils.getCarrier(context), "UTF8"):null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try{
				String modelName = Build.MANUFACTURER + " " + Build.MODEL;
				
				commonInfo.put(DEVICE, (modelName!=null)?URLEncoder.encode(modelName, "UTF8"):null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Stored as width "x" height, for example 1080x1920.
			commonInfo.put(SCREEN_RESOLUTION, display.getWidth() + "x" + display.getHeight());
			commonInfo.put(PLATFORM, SDK_IDENTIFIER);
		}
	}

	/**
	 * Generates the Session Information.
	 * 
	 * @param sessionId
	 */
	protected void generateSessionInfo(Context context, String sessionId)  {
		Date date = Calendar.getInstance().getTime();

		// Check if the session ID is valid
		if(TextUtils.isEmpty(sessionId)) {
			//Generated
			sessionId = UUID.randomUUID().toString();
		}

		// Each call builds a new map, discarding any keys added to the previous session through
		// addToSessionInfo.
		sessionInfo = new HashMap<String, Object>();
		sessionInfo.put(SESSION, sessionId);
		currentSessionTimestamp = date.getTime();
		sessionInfo.put(TIMESTAMP, currentSessionTimestamp);
		try {
			sessionInfo.put(GEO, Utils.getGeoLocation(context) != null ? URLEncoder.encode(Utils.getGeoLocation(context), "UTF8") : null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sessionInfo.put(GAME_VERSION, Utils.bundleVersion(context));

		// The session is persisted keyed by its start time and id; events later refer to it by id.
		GreeAnalyticsDBProxy.addSession(currentSessionTimestamp, sessionId, new JSONObject(sessionInfo));
	}

	public void clearSessionInfo() {
		// After this, getCurrentSessionId returns null and addToSessionInfo throws.
		sessionInfo = null;
	}

	/**
	 * Sends an Analytics Information Event to the GreeAnalytics Server. 
	 * The event may have parameters.
	 * 
	 * @param c a context object needed for the plattform functionality.
	 * @param eventName the event type. Any type different to "_start" and "_end" may be defined by the platform user.
	 * @param dataString additional parameters that might be needed. Examples: key value information about items, price and similar might be added here.
	 * @throws JSONException 
	 */
	protected void analyticsEvent(Context c, String eventName, String dataString) throws JSONException {
		JSONObject eventData = new JSONObject();
		eventData.put(EVENT, eventName);

		// Null or whitespace-only data adds no _data; any other text must parse as a JSON object,
		// or the JSONException reaches the caller.
		if(dataString != null && !TextUtils.isEmpty(dataString.trim())){
			JSONObject additionalData = new JSONObject(dataString);
			JSONObject finalEventData = new JSONObject();
			Iterator<?> keys = additionalData.keys();
			while( keys.hasNext() ){
				String key = keys.next().toString();
				try {
					// Every value is turned into a string and URL-encoded, so "1 000" becomes
					// "1+000" and a nested object becomes encoded JSON text; a key whose encoding
					// throws is left out.
					finalEventData.put(key , (additionalData.get(key)!=null)?URLEncoder.encode(additionalData.get(key).toString(), "UTF8"):null );
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			eventData.put(DATA, finalEventData);
		}

		Date date = Calendar.getInstance().getTime();
		// For example, a session started at 1000 ms and an event at 4500 ms gives a delta of 3500.
		long diff = date.getTime() - currentSessionTimestamp;
		eventData.put(DELTA, diff);
		eventData.put(SEQ, getNewSequence(c));

		//Store event
		GreeAnalyticsDBProxy.addEvent(date.getTime(), getCurrentSessionId(), eventData);
	}

	protected static HashMap<String, Object> getCommonInfo() { 
		return commonInfo;
	}

	protected HashMap<String, Object> getSessionInfo() { 
		return sessionInfo;
	}

	public String getCurrentSessionId() {
		// Assumes the session id key is present, which generateSessionInfo always ensures.
		return (sessionInfo!=null)? sessionInfo.get(SESSION).toString() : null; 
	}

	/**
	 * @return true if a session is currently active
	 */
	public boolean isSessionAvailable() {
		return getCurrentSessionId() != null;
	}

	public static GreeAnalyticsCore getInstance() {
		return instance;
	}

	public void addToCommonInfo(Context context, Map<String, Object> setupMap) {
		// Existing keys are overwritten, and the whole map is then saved so that it survives
		// restarts.
		commonInfo.putAll(setupMap);
		saveCommonInfo(context);
	}

	public void addToSessionInfo(Map<String, Object> setupMap) throws GreeAnalyticsException {
		//Set the session info
		if(sessionInfo!=null){
			sessionInfo.putAll(setupMap);
			// The full session map, not just the new keys, replaces the stored session.
			GreeAnalyticsDBProxy.updateSession(sessionInfo.get(SESSION).toString(), new JSONObject(sessionInfo));
		} else {
			// Same text as GreeAnalyticsException.ERROR_SESSION_NOT_STARTED.
			throw new GreeAnalyticsException("Session not started.");
		}
	}

	public static void setURL(String url) {
		serverUrl = url;
	}

	public static String getServerUrl(){
		return serverUrl;
	}

	//Saves the common information
	private void saveCommonInfo(Context context){
		SharedPreferences prefs = context.getSharedPreferences("GreeAnalyticsPreferences", Context.MODE_PRIVATE);

		SharedPreferences.Editor prefsEdit = prefs.edit();
		prefsEdit.putString("GreeAnalyticsCommonData",new JSONObject(commonInfo).toString());
		// commit writes synchronously, so the saved data is on disk before the method returns.
		prefsEdit.commit();
	}

	//Updates the sequence number
	protected long getNewSequence(Context context){
		// With a null context this returns 0 and leaves the stored counter unchanged.
		Long sequence = 0L, sequenceOld;

		if(context!=null){
			SharedPreferences prefs = context.getSharedPreferences("GreeAnalyticsPreferences", Context.MODE_PRIVATE);
			sequenceOld = prefs.getLong("sequence", 0L);
			// The counter spans sessions and restarts: a stored 41 returns 42 and saves 42.
			sequence = sequenceOld + 1;

			// Save the sequence to the preferences
			SharedPreferences.Editor prefsEdit = prefs.edit();
			prefsEdit.putLong("sequence",sequence);
			prefsEdit.commit();
		}

		return sequence;
	}

	//Load common Information
	private boolean loadCommonInfo(Context context){
		boolean loaded = false;
		SharedPreferences prefs = context.getSharedPreferences("GreeAnalyticsPreferences", Context.MODE_PRIVATE);
		String commonInfoSave = prefs.getString("GreeAnalyticsCommonData", null);
		if(commonInfoSave!=null){
			try {
				JSONObject json = new JSONObject(commonInfoSave);
				// A stored copy with a different sdk value is ignored; a missing sdk key throws
				// and leaves an empty map.
				if( json.get(SDK).equals(SDK_NAME_AND_VERSION) ){
					commonInfo = new HashMap<String, Object>();

					Iterator<?> keys = json.keys();
					while( keys.hasNext() ){
						String key = keys.next().toString();
						// Values are copied as the objects the JSON parser returns, not as
						// re-encoded strings.
						commonInfo.put(key, json.get(key));
					}	
					Log.i(this.getClass().getName(), "Common info loaded:"+json.toString());
					loaded = true;
				}
			} catch (JSONException e) {
				commonInfo = new HashMap<String, Object>();
			} 
		}else{
			commonInfo = new HashMap<String, Object>();
		}

		return loaded;
	}

	public void setSendEnabled(boolean enabled) {
		// Requires GreeAnalyticsRequestThread.initInstance to have run, which happens in the
		// constructor.
		GreeAnalyticsRequestThread.getInstance().setSendEnabled(enabled);
	}

	public String getEncriptionKey() {
		return encriptionKey;
	}

	public String getApiKey() {
		return apiKey;
	}

	public String getGameSecret() {
		return gameSecret;
	}

	public String getGameKey() {
		return gameKey;
	}

	public String getTest() {
		return test;
	}

	/**
	 * Replaces the singleton instance.
	 * @param newIntance
	 */
	protected static void setInstance(GreeAnalyticsCore newIntance) {
		instance = newIntance;
	}
}
