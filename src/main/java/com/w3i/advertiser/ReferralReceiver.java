/*
 * Captures the Play Store install-referrer broadcast and keeps its UTM campaign values in a
 * private preferences file. When the broadcast arrives, onReceive decodes the referrer string and
 * splits it into key/value pairs. It then stores them only when utm_campaign names this app's own
 * package. The static helpers store, clear and read back the same five UTM keys from that one
 * file, so a value written on install can be read later by any component holding a Context.
 */
package com.w3i.advertiser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.w3i.common.Log;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ReferralReceiver extends BroadcastReceiver {

	private static final String PREFERENCES_NAME = "ReferralParamsFile";
	/**
	 * The only keys ever written, cleared or read back; any other referrer parameter is parsed but
	 * never persisted.
	 */
	private static final String[] utmParamNames = { "utm_source", "utm_medium", "utm_term", "utm_content", "utm_campaign" };
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Every failure is swallowed here, including the NullPointerException thrown when the
		// intent carries no action.
		try {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				if (extras.containsKey(null)) {}
					
			}
			Map<String, String> referralParams = new HashMap<String, String>();
			if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
				// Pull out the encoded string
				String encodedReferralInfo = intent.getStringExtra("referrer");
				// A missing or empty referrer ends the call with nothing stored.
				if (encodedReferralInfo == null || encodedReferralInfo.length() == 0) {
					return;
				}
			
				Log.d("Referral Information Encoded: " + encodedReferralInfo);
			
				// May contain multiple encoded key/value pairs
				String referralInfo = URLDecoder.decode(encodedReferralInfo);
				Log.d("Referral Information Decoded: " + referralInfo);
				
				// Split the key value pairs
				String[] keyValuePairs = referralInfo.split("&");
				for (String keyValue : keyValuePairs) {
					// Split the key value
					String[] pair = keyValue.split("=");
					// Only pairs that split into exactly two parts are kept, so "a=b=c" (three
					// parts) and "utm_source=" (one part, since split drops trailing empties) are
					// both dropped.
					if(pair.length == 2) {
						referralParams.put(pair[0], pair[1]);
					}
				}
				
				// We need to validate the referral parameters:
				// If the utm_campaign parameter matches the package name,
				// persist the values as they are valid.
				
				String packageName = context.getPackageName();
				Log.d("Package Name: " + packageName + "; " + "Referral Package Name: " + referralParams.get("utm_campaign"));
				// The match ignores case, so a utm_campaign of "COM.EXAMPLE.APP" accepts package
				// "com.example.app"; if no utm_campaign is present, nothing is stored.
				if (referralParams.get("utm_campaign") != null &&
					packageName.equalsIgnoreCase(referralParams.get("utm_campaign"))) 
				{
					storeReferralParams(context, referralParams);
				}
				
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}

	// Methods to store/retrieve referral parameters in local preferences
	public static void storeReferralParams(Context context, Map<String, String> params) {
		// Get an editor
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		for (String paramName : utmParamNames) {
			// A key absent from params writes null, which SharedPreferences treats as removal, so
			// an earlier stored value is cleared rather than kept.
			editor.putString(paramName, params.get(paramName));
		}
		editor.commit();
	}
	
	public static void removeReferralParams(Context context) {
		// Get an editor
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		for (String paramName : utmParamNames) {
			// Writing null removes each key, so a later retrieveReferralParams returns null.
			editor.putString(paramName, null);
		}
		editor.commit();
	}
	
	public static Map<String, String> retrieveReferralParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		// Get preferences
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// Retrieve
		for (String paramName : utmParamNames) {
			String value = prefs.getString(paramName, null);
			if (value != null) {
				params.put(paramName, value);
			}
		}
		// Returns null rather than an empty map when none of the five keys is stored, so callers
		// must check for null.
		return (params.size() == 0) ? null : params;
	}

}
