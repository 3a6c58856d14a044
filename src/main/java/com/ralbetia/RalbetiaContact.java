package com.ralbetia;

import android.content.Context;

/**
 * Entry point for the Ralbetia SDK.
 */
public class RalbetiaContact {
	private static SessionManager session = null;

	/**
	 * Storage is initialized before the session is built, since the session is created from a
	 * ready store; each call replaces any earlier session without shutting it down.
	 */
	private static synchronized void startSession(Context context) {
		SdkStore.initialize(context);
		session = new SessionManager(context);
		session.start();
		session.init();
	}

	private static synchronized SessionManager getSession() {
		return session;
	}

	public static String version() {
		return "1.9";
	}

	/**
	 * Set application unique identifier for given user. You can use any type of
	 * identificator that can uniquely recognize user inside your application.
	 */
	public static void setUserId(String userId) {
		SdkStore.setUserId(userId);
	}

	/**
	 * Registers the given app id with the server.
	 * 
	 * NOTE: If you provide null app id, only the internal storage is initialized
	 * and no registration of the device is performed.
	 */
	public static void registerApp(Context context, String appId) {
		// A null id only prepares storage, so registerEvent keeps returning false afterwards.
		if(appId == null) {
			SdkStore.initialize(context);
		} else {
			RalbetiaContact.startSession(context);
			RalbetiaContact.getSession().register(appId, false);
		}
	}

	/**
	 * Registers the given app id with the server.
	 * 
	 * NOTE: Same as {@code registerApp} but registers the app as a paid app.
	 */
	public static void registerPaidApp(Context context, String appId) {
	    RalbetiaContact.startSession(context);
		RalbetiaContact.getSession().register(appId, true);
	}

	public static boolean registerEvent(String eventName) {
		SessionManager session = getSession();
		// Events logged before any registerApp with a non-null id or registerPaidApp are dropped,
		// and the caller gets false.
		if (session == null) {
			return false;
		}
		session.logEvent(eventName);
		return true;
	}

	/**
	 * Stops the worker thread.
	 */
	public static void stop() {
		// Throws a NullPointerException if no session was ever started.
		RalbetiaContact.getSession().shutdown();
	}
}
