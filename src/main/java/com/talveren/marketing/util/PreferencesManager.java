/*
 * Typed helpers for one private preferences file shared by the package. Each setter opens a fresh
 * editor, writes one key and commits synchronously before returning. Both getters open the same
 * named file, so values written here can be read through getSharedPreferences, as
 * HttpRequestHandler and Utils do.
 */
package com.talveren.marketing.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

	public static void setPreference(String key, long value, Context context) {
		SharedPreferences.Editor edit = getSharedPreferencesEditor(context);
		edit.putLong(key, value);
		edit.commit();
	}
	
	public static void setPreference(String key, boolean value, Context context) {
		SharedPreferences.Editor edit = getSharedPreferencesEditor(context);
		edit.putBoolean(key, value);
		edit.commit();
	}
	
	public static void setPreference(String key, int value, Context context) {
		SharedPreferences.Editor edit = getSharedPreferencesEditor(context);
		edit.putInt(key, value);
		edit.commit();
	}
	
	public static void setPreference(String key, String value, Context context) {
		SharedPreferences.Editor edit = getSharedPreferencesEditor(context);
		edit.putString(key, value);
		edit.commit();
	}
	
	/**
	 * Each call returns a new editor, and its changes take effect only once the caller commits it.
	 */
	public static SharedPreferences.Editor getSharedPreferencesEditor(Context context){
		SharedPreferences preferences = context.getSharedPreferences("GREE_PREFERENCES", Context.MODE_PRIVATE);
		return preferences.edit();
	}
	
	public static SharedPreferences getSharedPreferences(Context context){
		return context.getSharedPreferences("GREE_PREFERENCES", Context.MODE_PRIVATE);
	}
}
