/*
 * On each broadcast it asks Utils.isNetworkAvailable for the connection status and passes the
 * result, true or false, to the request thread, which uses it to decide whether buffered events
 * can be sent.
 */
package com.talveren.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talveren.analytics.util.Utils;

/**
 * Broadcast receiver that detects the state of the network and triggers the sending of buffered events
 */
public class GreeAnalyticsNetworkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(getClass().getName(), "Connection change recieved");
		// Broadcasts that arrive before the request thread exists are ignored.
		if(GreeAnalyticsRequestThread.getInstance()!= null) { 
			Utils.isNetworkAvailable(context,
					new Utils.StatusCallback() {
				@Override
				public void onStatus(boolean status) {
					// Only a restored connection is logged, but both states are forwarded on the
					// next line.
					if(status) {
						Log.d(getClass().getName(), "Connection has returned. Verifiying offline events");
					}
					GreeAnalyticsRequestThread.getInstance().setNetworkAvailable(status);
				}
			});
		}
	}
}
