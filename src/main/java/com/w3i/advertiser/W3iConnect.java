package com.w3i.advertiser;

import android.app.Activity;

import com.w3i.common.Log;

import org.OpenUDID.OpenUDID_manager;

import unnamed.EventTracker;
import unnamed.TrackingEvent;

/**
 * Main class to integrate into a mobile application.  It reports to the tracking servers
 * the installation, and every time a user opens the mobile application.
 *
 */
public class W3iConnect {


	/**
	 * W3iConnect constructor.
	 * 
	 * @param context The context of your Activity (Activity.this)
	 * @param isLoggingEnabled Whether the log for the service should be output to the console.
	 * @param listener The listener receiving advertiser callbacks, may be null.
	 */
	public W3iConnect (Activity context, boolean isLoggingEnabled, W3iAdvertiser listener) {
		// Only logs on null; the next line then throws on the null context.
		if(context == null) Log.d("Context cannot be null in the W3iConnect constructor.");
		// Store the context.
		AdvertiserSharedData.setContext(context.getApplicationContext());
		// Store the listener
		AdvertiserSharedData.setListener(listener);
		// Logging enabled
		this.enableLogging(isLoggingEnabled);
		// Synchronize the OpenUDID Manager
		OpenUDID_manager.sync(context);
	}
	
	/**
	 * W3iConnect constructor.
	 * 
	 * @param context The context of your Activity (Activity.this).
	 * @param isLoggingEnabled Whether the log for the service should be output to the console.
	 */
	public W3iConnect(Activity context, boolean isLoggingEnabled) {
		// Create
		this(context, isLoggingEnabled, null);
	}
	
	/**
	 * W3iConnect constructor.
	 * 
	 * Turns logging off.
	 * 
	 * @param context The context of your Activity (Activity.this).
	 */
	public W3iConnect(Activity context) {
		// Create
		this(context, false, null);
	}
	
	/**
	 * Internal method to help track events.
	 */
	private EventTracker createEventTracker() {
		return new EventTracker();
	}

	/**
	 * Set this to your implementer to receive advertiser specific callback methods.
	 */
	public W3iConnect setW3iAdvertiser(W3iAdvertiser listener) {
		// Store the listener
		AdvertiserSharedData.setListener(listener);
		return this;
	}
	
	/**
	 * Negative ids are rejected with a log; zero is accepted. Nothing is queued or retried when
	 * offline.
	 */
	private void sendEvent(int id, TrackingEvent e) {
		try {
			NetworkConnectionManager netManager = NetworkConnectionManager.getInstance(AdvertiserSharedData.getContext());
			// Ensure network connection.
			if (netManager.isConnected()) {
				if (id < 0) {
					
					Log.e("Invalid ApplicationId or ActionId: id must be a positive value. " + id);
					
				} else {
					// Each case builds a fresh tracker, so no tracker state carries over between
					// events.
					switch(e) {
					
					case APP_WAS_RUN:
						createEventTracker().trackAppWasRun(id);
						Log.i("Application ID: " + id);
						break;
						
						
					case ACTION_TAKEN:
						createEventTracker().trackActionTaken(id);
						Log.i("Action ID: " + id);
						break;
						
					case APP_WAS_RUN_V2:
						createEventTracker().trackAppWasRunV2(id);
						Log.i("Application ID: " + id);
						break;
					}
				}
			} else {
				Log.i("Internet Connection Status: No Internet Connection.");
			}
		} catch (Exception ex) {
			Log.e("Unexpected exception in module appWasRun: " + ex);
		}
	}
	
	/**
	 * Method to report run events back to the tracking servers.
	 * 
	 * @param applicationId The application id
	 */
	public void appWasRun(int applicationId) {
		Log.d("AppWasRun clicked");
		try {
			// Run reports always go through the V2 event, never the older APP_WAS_RUN.
			sendEvent(applicationId, TrackingEvent.APP_WAS_RUN_V2);
		} catch (Exception e) {
			Log.e("There was an unexpected error in the AppWasRun operation and was intercepted at the top level.");
		}
	}
	
	/**
	 * Method to report when an action has been taken inside of the application.
	 * 
	 * @param actionId The unique identifier for the type of action taken.
	 */
	public void actionTaken(int actionId) {
		try {
			sendEvent(actionId, TrackingEvent.ACTION_TAKEN);
		} catch (Exception e) {
			Log.e("There was an unexpected error in the ActionTaken operation and was intercepted at the top level.");
		}
	}	
		
	/**
	 * Logging is global through Log, so this affects every instance.
	 */
	public W3iConnect enableLogging(boolean enable) {
		Log.enableLogging(enable);
		return this;
	}

}
