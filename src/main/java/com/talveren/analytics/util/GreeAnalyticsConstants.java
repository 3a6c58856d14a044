/*
 * Shared string constants for the analytics code: endpoint addresses, JSON field names used when
 * building request payloads, preference file and key names, event name suffixes and a timestamp
 * pattern. Utils posts to CONNECTION_URL when probing connectivity and expects a JSON reply with a
 * status field, so that address must keep answering in that shape.
 */
package com.talveren.analytics.util;

public class GreeAnalyticsConstants {

	public static final String PRODUCTION_URL = "https://analytics-api.example/v1";
	public static final String DEVELOPMENT_URL = "http://analytics-api.example/v1";
	public static final String CONNECTION_URL = "http://analytics-api.example/index.php/admin/status";
	
	public static final String SDK_NAME_AND_VERSION = "1.2";
	public static final String JSON_ROOT_PAYLOAD = "payload";
	public static final String JSON_ROOT_TOKEN = "token";
	public static final String JSON_API_KEY = "api_key";
	public static final String JSON_GAME_KEY = "game_public_key";
	public static final String JSON_NONCE = "nonce";
	public static final String JSON_TIME_STAMP = "time_stamp";
	public static final String ANALYTICS_URL_DATA_PARAMETER = "data";
	public static final String JSON_EVENTS_FIELD = "events";
	public static final String JSON_LOG_DATA = "log_data";
	public static final String JSON_TEST="test";
	public static final String GREE_ANALYTICS_PREFERENCES = "GreeAnalyticsPreferences";
	public static final String GREE_ANALYTICS_SEQUENCE="sequence";
	public static final String GREE_ANALYTICS_COMMON_DATA = "GreeAnalyticsCommonData";
	public static final String START_EVENT="_start";
	public static final String END_EVENT="_end";
	public static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss zzz";

}
