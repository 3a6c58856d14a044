/*
 * Broadcast receiver that passes broadcasts to the Google Analytics AnalyticsReceiver only while a
 * static flag is on. The flag is false whenever the class loads, so broadcasts are ignored until
 * setEnabled(true) is called.
 */
package com.talveren.marketing;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.analytics.AnalyticsReceiver;
import com.talveren.marketing.util.Logger;

public class GoogleAnalyticsInstallReceiver extends AnalyticsReceiver {

	private static boolean enabled = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		if( isEnabled() ){
			Logger.i(getClass(), "Google Analytics executed");
			super.onReceive(context, intent);
		}
	}
	
	public static boolean isEnabled(){
		return GoogleAnalyticsInstallReceiver.enabled;
	}
	
	public static void setEnabled( boolean e ){
		GoogleAnalyticsInstallReceiver.enabled  = e;
	}
	
}
