package com.ralbetia;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.Locale;

/**
 * The Ralbetia SDK's stored identity of this device and user; the user id is kept in shared
 * preferences.
 */
class SdkStore {

	private static final String PREFS = "com.ralbetia";
	private static final String KEY_USER_ID = "user_id";

	private static SdkStore instance;

	private final SharedPreferences preferences;
	private final String deviceUid;

	private SdkStore(Context context) {
		preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		deviceUid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	static synchronized void initialize(Context context) {
		if (instance == null) {
			instance = new SdkStore(context.getApplicationContext());
		}
	}

	static synchronized SdkStore getInstance() {
		return instance;
	}

	static void setUserId(String userId) {
		getInstance().preferences.edit().putString(KEY_USER_ID, userId).commit();
	}

	String getUserId() {
		return preferences.getString(KEY_USER_ID, null);
	}

	/**
	 * The phone's telephony id is not read (it needs a permission the app does not hold).
	 */
	String getPhoneUid() {
		return null;
	}

	String getDeviceUid() {
		return deviceUid;
	}

	String getCountryCode() {
		return Locale.getDefault().getCountry();
	}

	String getLocale() {
		return Locale.getDefault().toString();
	}
}
