/*
 * Constants for the marketing code: endpoint URLs, a debug switch, and key names grouped by use.
 * The names in MarketingProperties and Marketing are lowercased when the class loads. That lets
 * them match the settings keys that ClientSideSDKManager lowercases before TapJoyBridge reads
 * them.
 */
package com.talveren.marketing;

public class Constants {
	
	public static final String SDK_NAME_AND_VERSION = "1.2.1";
	
	public static final String PRODUCTION_URL = "https://marketing-api.example/index.php/leviathan/marketing";
	public static final String DEVELOPMENT_URL = "http://marketing-api.example/index.php/leviathan/marketing";
	
	/**
	 * Unlike the other members this one is not final, so it can be changed at run time.
	 */
	public static boolean DEBUG = true;
	
	public static class JsonKeys {
		public static final String LOCATION = "location";
	};
	
	public static class Preferences {
		public static final String PREFS_NAME = "GREE_PREFERENCES";
	};
	
	public static class Attributes {
		public static final String IDS = "ids";
		public static final String TOKEN = "token";
	}
	
	public static class MarketingProperties {
		public static final String TAPJOY_SECRET = "tapJoySecret".toLowerCase();
		public static final String TAPJOY_APP_ID = "tapJoyAppId".toLowerCase();
		public static final String CHARTBOOST_APP_ID = "chartboostAppId".toLowerCase();
		public static final String CHARTBOOST_APP_SIGNATURE = "chartboostAppSignature".toLowerCase();
	}
	
	/**
	 * Keys within the JSON key/value pairs.
	 */
	public static class Marketing {
		// {
		//   "clientSdkKeys":
		//   {
		//     "tapJoy" :
		//     {
		//       "serviceToggle" : true,
		//       "tapJoyAppId" : "xxxxxxxxxxxxxxxxxx",
		//       "tapJoySecret" : "xxxxxxxxxxxxxxxxx"
		//     }
		//   }
		// }
		public static final String CLIENT_SDK_KEYS = "clientSdkKeys".toLowerCase();
		public static final String SERVICE_TOGGLE = "serviceToggle".toLowerCase();
		
	};

}
