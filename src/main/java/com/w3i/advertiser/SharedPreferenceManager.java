/*
 * Reads advertiser state from the "com.w3i.advertiser" preferences file: whether the app is on its
 * first run and the stored device id. Nothing here writes to the file.
 */
package com.w3i.advertiser;

import android.content.Context;
import android.content.SharedPreferences;

import com.w3i.common.Log;

public class SharedPreferenceManager {

	private final SharedPreferences preferences;

	public SharedPreferenceManager (Context context) {
		this.preferences = context.getSharedPreferences("com.w3i.advertiser", Context.MODE_PRIVATE);
	}

	/**
	 * An absent "FirstRun" key counts as a first run (true), but a stored value of the wrong type
	 * raises ClassCastException and is reported as not a first run.
	 */
	protected boolean isFirstRun () {
		try {
			if (preferences.getBoolean("FirstRun", true) == false) {
				Log.i("Run Status: This is not a first run of the application.");
				return false;
			} else {
				Log.i("Run Status: Application is running for first time!");
				return true;
			}
		} catch (ClassCastException e) {
			Log.e("Class Cast Exception in module isFirstRun: " + e);
		}
		return false;
	}

	/**
	 * Returns the stored id, or null when none is stored or reading fails; no id is created here.
	 */
	public String getW3iDeviceId () {
		String w3iDeviceId = null;
		try {
			if(preferences.getString("W3iDeviceId", null) != null) {
				w3iDeviceId = preferences.getString("W3iDeviceId", null);
				Log.i("W3iDeviceId was found in shared preferences.  This is a known device.");
			} else {
				Log.i("W3iDeviceId was not found in shared preferences. Generating a new id.");
			}
		} catch (Exception e) {
			Log.d("SharedPreferencesManager: Unexpected exception caught in getW3iDeviceId()");
			e.printStackTrace();
		}
		return w3iDeviceId;
	}

}
