/*
 * Builds a signed device-information payload for conversion tracking and handles the server's
 * reply, storing keys for each ad network in shared preferences. A caller starts with
 * conversionTrackAllNetworks, which hands the lazily created singleton and the game keys to a
 * ConversionTrackingHandler, either at once or after a delay. buildPayloadOf gathers device data
 * into a JSON object, signs it with the secret key and wraps it. After a response is stored with
 * setEntityResponse, onConversionSuccess parses it into category, network and key maps, saves each
 * network's keys as delimited text, and forwards a client SDK section to ClientSideSDKManager.
 * Most settings live in static fields, so every caller shares the base context, server URL, player
 * and device ids and the first-run flag.
 */
package com.talveren.marketing.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talveren.marketing.ClientSideSDKManager;
import com.talveren.marketing.Constants.Marketing;
import com.talveren.marketing.exception.GreeMarketingApiException;
import com.talveren.marketing.util.DeviceIDFactory;
import com.talveren.marketing.util.PreferencesManager;
import com.talveren.marketing.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConversionTrackingHandler;

/**
 * 
 * The MarketingController Class prepares the request parameters for the conversion tracking request and processes
 * the server response.
 * 
 */
public class MarketingController
{
	/**
	 * Private, so the only way to obtain a controller is getMarketingInstance, which keeps one
	 * shared instance.
	 */
	private MarketingController()
	{
	}

	private static final String tag = MarketingController.class.getSimpleName();
	/**
	 * Preference key for a flag. When the flag is true, buildPayload reads is_app_first_run from
	 * the appFirstRun key instead of the static isAppFirstRun, and onConversionSuccess processes
	 * the response even when isAppFirstRun is false.
	 */
	public static final String readCacheAppFirstRun = MarketingController.class.getSimpleName()
			+ "ReadCacheAPPFirstRun";
	/**
	 * Preference key holding the cached app-first-run value. It is read only when the
	 * readCacheAppFirstRun flag is set, and it is false when absent.
	 */
	public static final String appFirstRun = MarketingController.class.getSimpleName() + "appFirstRun";
	private String publicKey;
	private String secretKey;
	/**
	 * Extra request fields merged into the payload just before signing; null means none.
	 */
	private List<NameValuePair> nameValuePairs;

	/** The adNetworkStoreName */
	private static String adNetworkStoreName = MarketingController.class.getSimpleName() + "adNetworkStore";

	/** Boolean variable to indicate subsequent connection */
	private static boolean hasRegisteredConversion;
	protected boolean serviceToggle = false;
	/** Timer count variable */
	protected static int WAIT_TIMER = 5;
	/** serverUrl variable */
	private static String serverUrl = "https://us-marketing-api.example/index.php/leviathan/marketing";
	/**
	 * Last referrer set or loaded. buildPayload reloads it through Utils.getReferrer, so the
	 * stored copy replaces whatever this field held.
	 */
	private static String referrer;

	/** isAppFirstRun variable */
	private static boolean isAppFirstRun = true;

	/**
	 * Getter method for Tag.
	 * 
	 * @return Tag
	 */
	public static String getTag()
	{
		return tag;
	}

	/**
	 * @return the entityResponse
	 */
	public String getEntityResponse()
	{
		return entityResponse;
	}

	/** entityResponse Object */
	private String entityResponse;
	protected static final int HTTP_GET = 0;
	protected static final int HTTP_POST = 1;
	/**
	 * Stays null until the first getMarketingInstance call creates it.
	 */
	private static MarketingController instance = null;
	/**
	 * Static, so setBaseContext on any controller changes the context that onConversionSuccess and
	 * saveAdNetworkKeys use. It must be set before a response is processed.
	 */
	private static Context baseContext;
	private static Activity activity;
	/**
	 * Stays unset until setPlayerId is called; buildPayload then sends the text "null", because
	 * string concatenation turns a null reference into that word.
	 */
	private static String playerId;
	private static String deviceId;
	private String ipAddress;
	private String macAddress;
	private String udid;
	private String packageName;
	private String language;
	private String manufacturer;
	private String deviceModel;
	private String serialNumber;
	private String carrier;
	private String platformVersion;
	private String country;
	private String releaseVersion;
	private String timeZone;
	private String osVersion;
	/**
	 * Milliseconds since the epoch at the moment buildPayload runs, sent as datetime_stamp.
	 */
	private long timestamp;
	private String playerIdText;
	private String imei;
	private String deviceIdText;
	private String androidId;

	/**
	 * Sets the base context of the given controller.
	 * 
	 * @param mcontroller
	 *            the controller
	 * @param con
	 *            the context to set
	 */
	public static void setBaseContextOf(MarketingController mcontroller, Context con)
	{
		// Bridges to the private setter. The context goes into a static field, so the controller
		// passed in only decides which object the call goes through.
		mcontroller.setBaseContext(con);
	}

	/**
	 * Builds the request payload of the given controller.
	 * 
	 * @param mcontroller
	 *            the controller
	 * @param context
	 *            context instance
	 * @return JSON Object to be used for the Send-Device-Info Service call
	 */
	public static JSONObject buildPayloadOf(MarketingController mcontroller, Context context)
	{
		// buildPayload declares JSONException. sneakyThrow rethrows it unchanged but unchecked, so
		// callers get the original exception without having to catch it.
		try
		{
			return mcontroller.buildPayload(context);
		}
		catch ( JSONException e )
		{
			throw MarketingController.<RuntimeException> sneakyThrow(e);
		}
	}

	/**
	 * Static value sent as is_app_first_run unless the cached preference flag is set; it also
	 * gates the work in onConversionSuccess.
	 */
	public static void setIsAppFirstRun(boolean bln)
	{
		isAppFirstRun = bln;
	}

	/**
	 * Delay in seconds used by the three-argument conversionTrackAllNetworks when tracking is
	 * already registered; the default of 5 gives 5000 ms.
	 */
	public static void setWaitTmer(int wairTime)
	{
		WAIT_TIMER = wairTime;
	}

	public static int getWaitTmer()
	{
		return WAIT_TIMER;
	}

	public static boolean getIsAppFirstRun()
	{
		return isAppFirstRun;
	}

	public static void setPlayerId(String pid)
	{
		playerId = pid;
	}

	public static void setDeviceId(String did)
	{
		deviceId = did;
	}

	public static void setReferrer(Context context, String referrerIn)
	{
		referrer = referrerIn;
		// Persisted through Utils so that a later buildPayload, which reads the referrer back from
		// there, still includes it.
		Utils.saveReferrer(context, referrer);
	}

	/**
	 * Picks the static URL returned by createUri. A non-empty custom URL is taken as is; otherwise
	 * deployTarget is matched case-sensitively against the DeployTarget names, and
	 * setServerUrl("development", null) stores the plain http URL.
	 */
	public void setServerUrl(String deployTarget, String customServerUrl)
	{
		// Local variable that shadows the static field; the static field is written only at the
		// end.
		String serverUrl = null;
		// only execute logic if no custom server has been set
		if (TextUtils.isEmpty(customServerUrl))
		{
			try
			{
				DeployTarget result = DeployTarget.valueOf(deployTarget);
				switch (result)
				{
					case development:
						serverUrl = "http://us-marketing-api.example/index.php/leviathan/marketing";
						break;

					case production:
						serverUrl = "https://us-marketing-api.example/index.php/leviathan/marketing";
						break;

					default:
						break;
				}
				customServerUrl = serverUrl;
			}
			// covers usecase where enum doesn't even exist
			catch (Exception e)
			{
				// valueOf throws for a null or unknown name such as "Production" with a capital
				// letter, so any such value falls back to the https production URL.
				customServerUrl = "https://us-marketing-api.example/index.php/leviathan/marketing";
			}
		}
		MarketingController.serverUrl = customServerUrl;
	}

	public static enum DeployTarget
	{
		development, production
	};

	/**
	 * This method will be used for Conversion Tracking among multiple networks
	 * 
	 * @param context
	 *            Takes context of the activity from where this method is called
	 * @param gamepublickey
	 *            Takes the gamepublickey
	 * @param gamesecretkey
	 *            Takes the gamesecretkey
	 * 
	 */
	public static void conversionTrackAllNetworks(final Context context, final String gamepublickey,
			final String gamesecretkey)
	{
		// Both branches build the same handler for the shared singleton; the only difference
		// between them is timing.
		MarketingController mcontroller = MarketingController.getMarketingInstance();
		// When Utils reports tracking as registered, the message waits WAIT_TIMER seconds, for
		// example 5 × 1000 = 5000 ms. Otherwise it is sent at once.
		if (Utils.hasRegisterConversionTracking(context))
		{
			ConversionTrackingHandler handler = new ConversionTrackingHandler(mcontroller, context, gamepublickey,
					gamesecretkey);
			final Message messageSend = new Message();
			handler.sendMessageDelayed(messageSend, WAIT_TIMER * 1000);
		}
		else
		{
			ConversionTrackingHandler handler = new ConversionTrackingHandler(mcontroller, context, gamepublickey,
					gamesecretkey);
			final Message messageSend = new Message();
			handler.sendMessage(messageSend);
		}
	}

	/**
	 * Works like the three-argument form, but first stores extra request fields on the singleton
	 * and uses a fixed 5000 ms delay instead of WAIT_TIMER.
	 */
	public static void conversionTrackAllNetworks(final Context context, final String gamepublickey,
			final String gamesecretkey, final List<NameValuePair> nameValueArray)
	{
		MarketingController mcontroller = MarketingController.getMarketingInstance();
		// Set before the handler is created so the fields are on the singleton when buildPayload
		// runs. The list is not cleared afterwards, so later calls of the three-argument form
		// still carry it.
		mcontroller.setNameValuePair(nameValueArray);
		if (Utils.hasRegisterConversionTracking(context))
		{
			ConversionTrackingHandler handler = new ConversionTrackingHandler(mcontroller, context, gamepublickey,
					gamesecretkey);
			final Message messageSend = new Message();
			Log.i(tag, "Curent time======= = " + System.currentTimeMillis());
			handler.sendMessageDelayed(messageSend, 5000L);
		}
		else
		{
			ConversionTrackingHandler handler = new ConversionTrackingHandler(mcontroller, context, gamepublickey,
					gamesecretkey);
			Log.i(tag, "Curent time" + System.currentTimeMillis());
			final Message messageSend = new Message();
			handler.sendMessage(messageSend);
		}

	}

	public void setNameValuePair(List<NameValuePair> nameValueArray)
	{
		this.nameValuePairs = nameValueArray;
	}

	public void setSecretKey(String gamesecretkey)
	{
		this.secretKey = gamesecretkey;
	}

	public void setPublicKey(String gamepublickey)
	{
		this.publicKey = gamepublickey;
	}

	/**
	 * @param entityResponse
	 *            the entityResponse to set
	 */
	public void setEntityResponse(String entityResponse)
	{
		// Raw response text that onConversionSuccess later parses as JSON.
		this.entityResponse = entityResponse;
	}

	private void setBaseContext(Context baseContext)
	{
		MarketingController.baseContext = baseContext;
	}

	public Context getBaseContext()
	{
		return baseContext;
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public synchronized static MarketingController getMarketingInstance()
	{
		if (instance == null)
		{
			instance = new MarketingController();
		}
		return instance;
	}

	/**
	 * Reads the keys of all stored ad networks.
	 * 
	 * @param context
	 * @return Map of ALL AdNetwork Keys
	 */
	public static Map<String, Map<String, String>> getAllKeysFromAdNetworks(Context context)
	{
		// Opens the private preference file that saveAdNetworkKeys writes, which has one entry per
		// network name.
		final SharedPreferences adNetworkStore = context.getSharedPreferences(adNetworkStoreName, Context.MODE_PRIVATE);
		Map<String, ?> all = adNetworkStore.getAll();
		Map<String, Map<String, String>> adNetworkKeys = new HashMap<String, Map<String, String>>();
		for ( Map.Entry<String, ?> o : all.entrySet() )
		{
			// saveAdNetworkKeys stores every entry as a string, so toString yields the raw
			// delimited text.
			adNetworkKeys.put(o.getKey(), parseAdNetworkKeys(o.getValue().toString()));
		}
		return adNetworkKeys;
	}

	/**
	 * Reads the stored keys of one ad network.
	 * 
	 * @param context
	 * @return Map of specific AdNetwork Keys
	 */
	public static Map<String, String> getsKeysForAdNetwork(Context context, String name)
	{
		final SharedPreferences adNetworkStore = context.getSharedPreferences(adNetworkStoreName, Context.MODE_PRIVATE);
		// An unknown network name yields an empty string, which parses to an empty map.
		String rawKeys = adNetworkStore.getString(name, "");
		return parseAdNetworkKeys(rawKeys);
	}

	/**
	 * Parses text of the form "key,value#key,value". "#" separates pairs, the first two
	 * comma-separated parts of each pair become key and value, and any further parts are ignored.
	 */
	private static Map<String, String> parseAdNetworkKeys(String rawKeys)
	{
		Map<String, String> keyMap = new HashMap<String, String>();
		// Example: "a,1#b,2" splits into "a,1" and "b,2" and gives {a=1, b=2}.
		String[] keys = rawKeys.split("#");
		String parsedKey = null;
		// the last parsed value carries over to entries that have no value of their own
		String parsedValue = null;
		for ( String key : keys )
		{
			String[] keyValues = key.split(",");
			// Position within one pair: 0 is the key and 1 is the value.
			int tracker = 0;
			for ( String keyValue : keyValues )
			{
				if (tracker == 0)
				{
					parsedKey = keyValue;
				}
				if (tracker == 1)
				{
					parsedValue = keyValue;
				}
				tracker++;
			}
			// Example of the carry-over: "a,1#b" gives {a=1, b=1}, because the second pair keeps
			// the value 1.
			if (parsedKey != null && parsedValue != null)
			{
				keyMap.put(parsedKey, parsedValue);
			}
		}
		return keyMap;
	}

	/**
	 * Does nothing unless the response has the Marketing.CLIENT_SDK_KEYS member. That member must
	 * be a JSON object, or getJSONObject throws JSONException to the caller.
	 */
	private static void trackConversionForClientSdk(final JSONObject ids) throws JSONException
	{
		Log.i("converstionTrackForClientSideSDK", " ids.has(Marketing.CLIENT_SDK_KEYS) = "
				+ ids.has(Marketing.CLIENT_SDK_KEYS));
		if (ids.has(Marketing.CLIENT_SDK_KEYS))
		{
			Log.i(tag, "converstionTrackForClientSideSDK()" + "Activity" + activity);
			// Uses the static baseContext, so that context must already be set.
			ClientSideSDKManager.getInstance().conversionTrackAllNetworks(baseContext,
					ids.getJSONObject(Marketing.CLIENT_SDK_KEYS));
		}
	}

	/**
	 * Method to build and return the JSON Object to be used for the Send-Device-Info Service call
	 * 
	 * @param context
	 *            context instance
	 * @return JSON Object to used for the Send-Device-Info Service call
	 */
	private JSONObject buildPayload(Context context) throws JSONException
	{
		// Called before any of the identifier getters below.
		DeviceIDFactory.initialize(context);
		// Each of these identifiers falls back to the string "0" when its getter returns null.
		if (DeviceIDFactory.getDeviceIdSecure(context) != null)
		{
			androidId = DeviceIDFactory.getDeviceIdSecure(context);
		}
		else
		{
			androidId = "0";
		}

		if (DeviceIDFactory.getDeviceIdTelephony(context) != null)
		{
			imei = DeviceIDFactory.getDeviceIdTelephony(context);
		}
		else
		{
			imei = "0";
		}
		if (Utils.getMacAddress(context) != null)
		{
			macAddress = Utils.getMacAddress(context);
		}
		else
		{
			macAddress = "0";
		}

		ipAddress = Utils.getLocalIpAddress();
		if (ipAddress == null)
		{
			ipAddress = "0";
		}

		udid = DeviceIDFactory.getDeviceUuid().toString();

		packageName = context.getPackageName();

		language = Locale.getDefault().getLanguage();
		manufacturer = android.os.Build.MANUFACTURER;
		deviceModel = android.os.Build.MODEL;
		serialNumber = getSerialNumber();
		carrier = Utils.getCarrier(context);
		// API level as text, for example "23".
		platformVersion = "" + android.os.Build.VERSION.SDK_INT;
		country = Locale.getDefault().getCountry();

		releaseVersion = DeviceIDFactory.getReleaseVersion();
		// A release version of "8.0" gives "android8.0".
		osVersion = "android" + releaseVersion;
		playerIdText = "" + playerId;
		deviceIdText = "" + deviceId;

		timestamp = Calendar.getInstance().getTimeInMillis();

		TimeZone tz = TimeZone.getDefault(); // get the default time zone
		timeZone = tz.getDisplayName(); // get the name that can be displayed to the user.

		// Stored in the static field so that onConversionSuccess can log the same value later.
		hasRegisteredConversion = Utils.hasRegisterConversionTracking(context);
		Log.i("======isFirstRun=====", " " + hasRegisteredConversion);
		JSONObject json = new JSONObject();

		json.put("game_public_key", publicKey);
		json.put("datetime_stamp", timestamp);

		json.put("client_version", "1.2.1");
		// JSONObject.put with a null value removes the key, so sdk_version is absent from the
		// payload.
		json.put("sdk_version", null);
		// is_first_run holds the text "1" or "0", while is_sdk_first_run carries the same fact as
		// a JSON boolean.
		if (hasRegisteredConversion)
		{
			json.put("is_first_run", "1");
		}
		else
		{
			json.put("is_first_run", "0");
		}
		json.put("is_sdk_first_run", hasRegisteredConversion);
		boolean useCachedAppFirstRun = false;
		boolean staticValue = false;
		SharedPreferences prefs = PreferencesManager.getSharedPreferences(context);
		useCachedAppFirstRun = prefs.getBoolean(readCacheAppFirstRun, staticValue);
		// The cached value is used only when the preference flag was set; both reads default to
		// false.
		if (useCachedAppFirstRun == true)
		{
			json.put("is_app_first_run", prefs.getBoolean(appFirstRun, staticValue));
		}
		else
		{
			json.put("is_app_first_run", isAppFirstRun);
		}
		// All these fields share one try block. If one encode call throws, the fields after it are
		// left out and the earlier ones stay.
		try
		{
			// Values are URL-encoded before they go into the JSON, so a space becomes "+".
			json.put("player_id", URLEncoder.encode(playerIdText, "UTF8"));
			json.put("gree_device_id", URLEncoder.encode(deviceIdText, "UTF8"));
			json.put("androidid", URLEncoder.encode(androidId, "UTF8"));
			json.put("imei", URLEncoder.encode(imei, "UTF8"));
			json.put("ip", URLEncoder.encode(ipAddress, "UTF8"));
			json.put("mac", URLEncoder.encode(macAddress, "UTF8"));
			json.put("udid", URLEncoder.encode(udid, "UTF8"));
			json.put("packagename", URLEncoder.encode(packageName, "UTF8"));
			json.put("language", URLEncoder.encode(language, "UTF8"));
			json.put("oem", URLEncoder.encode(manufacturer, "UTF8"));
			json.put("device_type", URLEncoder.encode(deviceModel, "UTF8"));
			json.put("serial", URLEncoder.encode(serialNumber, "UTF8"));
			json.put("os_version", URLEncoder.encode(osVersion, "UTF8"));
			json.put("carrier", URLEncoder.encode(carrier, "UTF8"));
			json.put("platformversion", URLEncoder.encode(platformVersion, "UTF8"));
			json.put("orig_country", URLEncoder.encode(country, "UTF8"));
			json.put("timezone", URLEncoder.encode(timeZone, "UTF8"));
			json.put("openudid", URLEncoder.encode(androidId, "UTF8"));
			json.put("sdk_os", "android");
		}
		catch ( Exception e )
		{

			Log.e(DeviceIDFactory.class.getName(), "Url encoding exception:" + e.getMessage());
		}
		// Reloaded from storage and overwrites the static field; the referrer member is omitted
		// when nothing was saved.
		referrer = Utils.getReferrer(context);
		if (referrer != null)
		{
			try
			{
				json.put("referrer", URLEncoder.encode(referrer, "UTF8"));
			}
			catch ( UnsupportedEncodingException e )
			{
				Log.e(DeviceIDFactory.class.getName(), "Url encoding exception:" + e.getMessage());
			}
		}

		// Added after the built fields, so an extra pair with the same name, such as "player_id",
		// replaces the built value. Pairs with a null name or value are skipped.
		if (nameValuePairs != null)
		{
			for ( NameValuePair nameValuePair : nameValuePairs )
			{
				if (nameValuePair.getName() != null && nameValuePair.getValue() != null)
				{
					json.put(nameValuePair.getName(), nameValuePair.getValue());
				}
			}
		}
		// build signature, append secret key and do SHA-256 hashing
		StringBuilder signature = new StringBuilder();
		// The token is computed over exactly the string placed in "payload". Every field must be
		// added before this point, or the token and payload would disagree.
		signature.append(json.toString());
		// A null secretKey is appended as the text "null".
		signature.append(secretKey);

		JSONObject signedPayload = new JSONObject();
		try
		{
			// If hashing throws, neither member is put, because payload is added after token, and
			// an empty object is returned.
			signedPayload.put("token", Utils.SHA("SHA-256", signature.toString()));
			signedPayload.put("payload", json.toString());
		}
		catch ( NoSuchAlgorithmException e )
		{
			Log.w("Error Encrypting value", e.getMessage(), e);
		}
		catch ( UnsupportedEncodingException e )
		{
			Log.w("Error Encrypting value", e.getMessage(), e);
		}
		return signedPayload;
	}

	/**
	 * Method to get the serial number for the build version gte 9
	 * 
	 * @return serial number for build version &gt;=9, otherwise an empty String.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private String getSerialNumber()
	{
		String serialNumber;
		// Build.SERIAL exists from API level 9; older devices get an empty string.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			serialNumber = Build.SERIAL;
		}
		else
		{
			serialNumber = "";
		}
		return serialNumber;
	}

	/**
	 * Method to be called when Conversion request service is complete, this handles the parsing of the response.
	 * 
	 * @throws GreeMarketingApiException
	 */
	public void onConversionSuccess() throws GreeMarketingApiException
	{
		// Needs setEntityResponse and a base context first. It reads the response from the
		// singleton rather than from this object; the two are the same when callers use
		// getMarketingInstance.
		try
		{
			JSONObject jsonObject = new JSONObject(MarketingController.getMarketingInstance().getEntityResponse());
			Log.i("@@@@onConversionSuccess", "JSONObject\t = " + jsonObject.toString());
			Log.i(tag, "Context" + baseContext + "Activity" + activity);
			SharedPreferences prefs = PreferencesManager.getSharedPreferences(baseContext);
			// The response is acted on only when Utils reports tracking as registered, and then
			// only if isAppFirstRun is true or the readCacheAppFirstRun preference is true.
			// Otherwise it is parsed but ignored.
			if (Utils.hasRegisterConversionTracking(baseContext))
			{
				if (isAppFirstRun)
				{
					Log.i(tag, "isfirstrun = " + Utils.hasRegisterConversionTracking(baseContext)
							+ "\tisAppFirstRun = " + isAppFirstRun);
					parseAdNetworkResponse(jsonObject);
					// Network keys are saved from the original object, while the client SDK
					// section is looked up in the copy returned by Utils.getJSONWithLowerCaseKeys.
					trackConversionForClientSdk(Utils.getJSONWithLowerCaseKeys(jsonObject));
				}
				else
				{
					if (prefs.getBoolean(readCacheAppFirstRun, false))
					{
						Log.i(tag, "isfirstrun = " + hasRegisteredConversion
								+ "\tisAppFirstRun value ignored");
						parseAdNetworkResponse(jsonObject);
						trackConversionForClientSdk(Utils.getJSONWithLowerCaseKeys(jsonObject));
					}
				}
			}
		}
		catch ( JSONException e )
		{
			// A malformed response is only logged. A GreeMarketingApiException from
			// parseAdNetworkResponse instead leaves this method before onConversionDone.
			Log.e("Error parsing response", e.getMessage(), e);
		}
		// Also reached after a JSON parse failure.
		MarketingController.getMarketingInstance().onConversionDone();
	}

	private void onConversionDone()
	{
	}

	/**
	 * Parses the JSON object
	 * 
	 * @param json
	 *            JSON object
	 * @return Map of Map<String, Map>
	 * @throws GreeMarketingApiException
	 */
	private static Map<String, Map> parseAdNetworkResponse(final JSONObject json) throws GreeMarketingApiException
	{
		// Walks a two-level object. Each top-level member that is an object is a category, and
		// each member of a category that is an object is one network holding string keys; members
		// of other types are skipped at both levels.
		@SuppressWarnings("unchecked")
		Iterator<String> categories = json.keys();
		Map<String, Map> adNetworksIds = new HashMap<String, Map>();

		while (categories.hasNext())
		{ // loops through categories
			String category = categories.next();
			try
			{
				if (json.get(category) instanceof JSONObject)
				{

					JSONObject categoryOfNWObj = (JSONObject) json.get(category);
					@SuppressWarnings("unchecked")
					Iterator<String> adNetworks = categoryOfNWObj.keys();

					// loops through adNetworks
					while (adNetworks.hasNext())
					{
						String adNetwork = adNetworks.next();
						if (categoryOfNWObj.get(adNetwork) instanceof JSONObject)
						{
							Map<String, String> adNwKeys = new HashMap<String, String>();
							JSONObject adNetworkKeys = (JSONObject) categoryOfNWObj.get(adNetwork);
							@SuppressWarnings("unchecked")
							Iterator<String> keys = adNetworkKeys.keys();
							String concatenated = "";
							while (keys.hasNext())
							{ // get keys
								String key = keys.next();
								adNwKeys.put(key, (String) adNetworkKeys.get(key)); // store KEY/VAL pairs
								concatenated = concatenated + key + (String) adNetworkKeys.get(key); // concatenates keys and values
							}
							// When a network name appears in two categories, only the one seen
							// last is kept.
							adNetworksIds.put(adNetwork, adNwKeys); // store key/object
						}
					}
				}
			}
			catch ( JSONException e )
			{
				throw new GreeMarketingApiException(e);
			}
		}
		// Saved before returning, so the stored entries exist even if the caller ignores the
		// result.
		saveAdNetworkKeys(adNetworksIds);
		return adNetworksIds;
	}

	/**
	 * Saves the Ad Network keys
	 * 
	 * @param adNetwroksIds
	 *            Map of AdNetwork Keys
	 */
	@SuppressWarnings("unchecked")
	private static void saveAdNetworkKeys(Map<String, Map> adNetwroksIds)
	{
		// Needs the static base context, which is taken from the singleton.
		Context context = MarketingController.getMarketingInstance().getBaseContext();
		final SharedPreferences.Editor adNetworkStore = context.getSharedPreferences(adNetworkStoreName, Context.MODE_PRIVATE).edit();
		// loop through ad networks
		for ( Map.Entry<String, Map> adNetwork : adNetwroksIds.entrySet() )
		{
			// compose hash
			String hash = "";
			// loop through key/values and concat for hash
			for ( Map.Entry<String, String> ad : ((Map<String, String>) adNetwork.getValue()).entrySet() )
			{
				// Each pair ends with "#". Example: {appId=42} gives "appId, 42#", and for several
				// pairs the order follows the HashMap.
				hash += ad.getKey() + ", " + ad.getValue() + "#";
			}

			// save ad network hash
			adNetworkStore.putString(adNetwork.getKey(), hash);
		}
		// commit save to memory
		adNetworkStore.commit();
	}

	/**
	 * Method to get the URI of the Marketing Service.
	 * 
	 * @return Marketing Service URI
	 */
	public String createUri()
	{
		// Returns the production https URL until setServerUrl replaces it.
		return serverUrl;
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is erased at run time, so the original checked exception is thrown as is.
		// The RuntimeException return type only lets callers write "throw".
		throw (T) thrown;
	}

}
