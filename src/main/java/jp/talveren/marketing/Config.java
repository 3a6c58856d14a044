package jp.talveren.marketing;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jp.talveren.marketing.utils.Logger;
import jp.talveren.marketing.xml.XmlConfigLoader;

/**
 * Configuration object for the marketing SDK.
 * Load the config object form the default values 
 * {@link #Config(boolean)} or an xml file {@link #Config(Context, int)}
 * and pass it to {@link GreeAnalyticMarketing#init(Context, Config)}
 * 
 */
public class Config {
	
	private static final String ANALYTICS_PRODUCTION_URL = "https://us-analytics-api.gree-apps.net/v1";
	private static final String ANALYTICS_DEVELOPMENT_URL = "http://us-analytics-api.gree-apps.net/v1";
	private static final String MARKETING_PRODUCTION_URL = "https://us-marketing-api.gree-apps.net/index.php/leviathan/marketing";
	private static final String MARKETING_DEVELOPMENT_URL = "http://mapi-stg.marketing.us.gree-dev.net/leviathan/marketing";
	
	public static final String CHECK_CONNECTION_PRODUCTION_URL = "https://us-analytics-api.gree-apps.net/index.php/admin/status";
	public static final String CHECK_CONNECTION_DEVELOPEMENT_URL = "http://us-analytics-api.gree-apps.net/index.php/admin/status";
	
	
	public static final String SDK_NAME_AND_VERSION = "GreeAnalyticsMarketing-v2.0-73";
	
	public static final String SDK_IDENTIFIER = "Android";
	
	private static final String TAG = Config.class.getCanonicalName();
	
	/** Enable the Production urls */
	public boolean isProduction;
	
	/** "0" in production, "1" otherwise */
	public String test;

	/** Endpoint urls, selected by {@link #isProduction} */
	public static String ANALYTICS_URL;
	
	public static String CHECK_CONNECTION_URL;
	public static String MARKETING_URL;
	

	/** Enable verbose logging, disable by the default */
	public boolean isDebug;

	/** Whether the Android ID is used, enabled by default */
	public boolean useAndroidID;

	/** The database file maximum size, default 10 MB */
	public int databaseMaximumSizeMb;

	/** The maximum size of one payload in byte, default 50000 byte */
	public int analyticPayloadMaximumSize;

	/** The maximum size of one event in byte, default 10000 byte */
	public int analyticEventMaximumSize;

	/** The sync service period in millisecond, default 10 min */
	public long syncFrequencyMillis;

	/**
	 * The number of time a payload is retry to send. Default is 3.
	 */
	public int syncRetryCount;

	/**
	 * Minimum number of analytic event before the data store start sending to the servers
	 * Default is 100.
	 */
	public int syncStartMinEventCount;

	/**
	 * Delay between two HTTP requests, in milliseconds. 
	 * Default is 500.
	 */
	public int requestDelayMillis;
	
	/** The number of http request to retry before dropping the data, Default is 100 */
	public int requestMaxRetryCount;
	
	/** The number of analytic event sent in one payload, default is 100 */
	public int eventDefaultBatchSize;
	
	/** The amount of time to wait (in milliseconds) before going away from app to trigger a new session. Default is 300000 */
	public long sessionTimeOutMillis;

	/** The android app's api Key */
	public String analyticApiKey;

	/**
	 * The android app's game secret key for Analytics SDK. 
	 * Set it to an empty String if disabled
	 */
	public String analyticGameSecret;

	/** The game Key for Analytics SDK */
	public String analyticGameKey;

	/** 
	 * The android app's game secret key for Marketing SDK 
	 */
	public String marketingGameSecret;
	
	/** 
	 * The game key for Marketing SDK
	 */
	public String marketingGameKey;

	/** Endpoint urls from the xml file; each one set replaces the url selected by {@link #isProduction} */
	public String analyticsUrl;
	public String marketingUrl;
	public String checkConnectionUrl;

	/** Additional parameters store in a Map*/
	public Map<String, String> additionnalParameters;

	/**
	 * This will create a new, default configuration.
	 * 
	 * @param isProduction
	 *            Set the endpoints to production or development
	 */
	public Config(boolean isProduction) {
		// Defaults must be set first so the constructor never leaves a field unset; this also
		// turns Logger.DEBUG on until something resets it.
		setDefaultValues();
		// determine development version or production version
		this.test = (isProduction ? "0" : "1");
		// The endpoint URLs are static, so building any Config repoints every user of
		// ANALYTICS_URL, MARKETING_URL and CHECK_CONNECTION_URL, whichever instance they hold.
		setEndPointUrl(isProduction);

		Logger.v(TAG, "Loaded GreeAnalyticMarketing from default values");
	}
	
	/**
	 * Override default values with values from an xml file
	 * 
	 * @param ctx the context - usually yor application context.
	 * @param xmlRessourceFileId Xml file containing the configuration values 
	 */
	public Config(final Context ctx, final int xmlRessourceFileId) {
		// Defaults first, so any key missing from the xml file keeps its default value.
		setDefaultValues();
		
		XmlConfigLoader xmlConfigLoader = new XmlConfigLoader();
		// The loader fills this object's fields, isProduction and isDebug included, which is why
		// the test flag and endpoints are derived only after it returns.
		xmlConfigLoader.loadConfigFromXml(ctx, xmlRessourceFileId, this);
		
		
		// initialize the Logger state
		Logger.DEBUG = isDebug;
		// Derived from the loaded isProduction: true gives "0", false gives "1".
		this.test = (isProduction ? "0" : "1");
		setEndPointUrl(isProduction);

		// toString masks both secrets, so this log line does not print them.
		Logger.v(TAG, "Loaded GreeAnalyticMarketing config file :" + this.toString());
	}

	/**
	 * Add or override parameters to the {@link AnalyticCommonInfo} and {@link MarketingCommonInfo} objects
	 * If the key exists already, its value will be overwritten
	 * 
	 * @param additionnalParameters Parameters to add
	 */
	public void addParameters(Map<String, String> additionnalParameters) {
		// The map is created lazily, so additionnalParameters stays null until the first call and
		// callers must handle null.
		if (this.additionnalParameters == null) {
			this.additionnalParameters = new HashMap<String, String>();
		}
		// Later calls overwrite earlier values with the same key; a null argument makes putAll
		// throw.
		this.additionnalParameters.putAll(additionnalParameters);
	}

	private void setDefaultValues() {
		requestDelayMillis = 500;
		// 10 * 60 * 1000 = 600000 ms, that is ten minutes.
		syncFrequencyMillis = 10 * 60 * 1000;
		syncRetryCount = 3;
		syncStartMinEventCount = 100;
		requestMaxRetryCount = 100;
		eventDefaultBatchSize = 100;
		// 5 * 60 * 1000 = 300000 ms, five minutes before a return to the app counts as a new
		// session.
		sessionTimeOutMillis = 5 * 60 * 1000;
		
		isDebug = false;
		analyticApiKey = "";
		analyticGameSecret = "";
		analyticGameKey = "";
		
		marketingGameSecret = "";
		marketingGameKey = "";
		
		databaseMaximumSizeMb = 10; // 10 MB
		// Sizes are decimal: 50 * 1000 = 50000 bytes per payload and 10 * 1000 = 10000 bytes per
		// event.
		analyticPayloadMaximumSize = 50 * 1000; // 50 KBytes
		analyticEventMaximumSize = 10 * 1000; // 10 KBytes
		// This enables logging while setting up; only the xml constructor then sets Logger.DEBUG
		// from isDebug, so Config(boolean) leaves it true.
		Logger.DEBUG = true;
		useAndroidID = true;
	}

	/**
	 * Stores the flag on the instance and swaps the shared static URLs in one step, so both always
	 * match the last Config built.
	 */
	private void setEndPointUrl(boolean isProduction) {
		this.isProduction = isProduction;
		if (this.isProduction) {
			ANALYTICS_URL = ANALYTICS_PRODUCTION_URL;
			MARKETING_URL = MARKETING_PRODUCTION_URL;
			CHECK_CONNECTION_URL = CHECK_CONNECTION_PRODUCTION_URL;
		} else {
			ANALYTICS_URL = ANALYTICS_DEVELOPMENT_URL;
			MARKETING_URL = MARKETING_DEVELOPMENT_URL;
			CHECK_CONNECTION_URL = CHECK_CONNECTION_DEVELOPEMENT_URL;
		}
		if (analyticsUrl != null) {
			ANALYTICS_URL = analyticsUrl;
		}
		if (marketingUrl != null) {
			MARKETING_URL = marketingUrl;
		}
		if (checkConnectionUrl != null) {
			CHECK_CONNECTION_URL = checkConnectionUrl;
		}
	}

	/** Hides a secret value in the printed configuration */
	private static String mask(String secret) {
		// Null and empty values print as they are, so the log still shows when a secret is unset.
		return (secret == null || secret.isEmpty()) ? secret : "****";
	}

	@Override
	public String toString() {
		StringBuilder strbuilder = new StringBuilder();
		strbuilder.append("Gree Analytic Marketing configuration :\n");
		
		strbuilder.append("isProduction").append('=').append(this.isProduction).append('\n');
		strbuilder.append("ANALYTICS_URL").append('=').append(ANALYTICS_URL).append('\n');
		strbuilder.append("MARKETING_URL").append('=').append(MARKETING_URL).append('\n');
		strbuilder.append("DEBUG").append('=').append(this.isDebug).append('\n');
		strbuilder.append("useAndroidID").append('=').append(this.useAndroidID).append('\n');
		strbuilder.append("databaseMaximumSizeMb").append('=').append(this.databaseMaximumSizeMb).append('\n');
		strbuilder.append("analyticPayloadMaximumSize").append('=').append(this.analyticPayloadMaximumSize).append('\n');
		strbuilder.append("analyticEventMaximumSize").append('=').append(this.analyticEventMaximumSize).append('\n');
		strbuilder.append("syncFrequencyMillis").append('=').append(this.syncFrequencyMillis).append('\n');
		strbuilder.append("syncRetryCount").append('=').append(this.syncRetryCount).append('\n');
		strbuilder.append("syncStartMinEventCount").append('=').append(this.syncStartMinEventCount).append('\n');
		strbuilder.append("requestDelayMillis").append('=').append(this.requestDelayMillis).append('\n');
		strbuilder.append("requestMaxRetryCount").append('=').append(this.requestMaxRetryCount).append('\n');
		strbuilder.append("eventDefaultBatchSize").append('=').append(this.eventDefaultBatchSize).append('\n');
		strbuilder.append("sessionTimeOutMillis").append('=').append(this.sessionTimeOutMillis).append('\n');
		strbuilder.append("analyticApiKey").append('=').append(this.analyticApiKey).append('\n');
		strbuilder.append("analyticGameSecret").append('=').append(mask(this.analyticGameSecret)).append('\n');
		strbuilder.append("analyticGameKey").append('=').append(this.analyticGameKey).append('\n');
		strbuilder.append("marketingGameSecret").append('=').append(mask(this.marketingGameSecret)).append('\n');
		strbuilder.append("marketingGameKey").append('=').append(this.marketingGameKey).append('\n');
		
		if (additionnalParameters != null) {
			// No separator is appended here or between entries, so the extra parameters print run
			// together on one line.
			strbuilder.append("Additionnal Parameters");
			for (Map.Entry<String,String> param : additionnalParameters.entrySet()) {
				strbuilder.append(param.getKey()).append('=').append(param.getValue());
			}
		}
		return strbuilder.toString();
	}

}
