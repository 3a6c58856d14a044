/*
 * Wraps android.util.Log under the single tag "W3i" and writes only while the static enabled flag
 * is on. The flag starts off, so nothing is logged until enableLogging(true).
 */
package com.w3i.common;

/**
 * The SDK's log facade: writes to android.util.Log under one tag while logging is enabled.
 */
public class Log {

	private static final String TAG = "W3i";

	private static boolean enabled = false;

	private Log() {
	}

	public static void enableLogging(boolean enable) {
		enabled = enable;
	}

	public static void d(String message) {
		if (enabled) {
			// String.valueOf writes a null message as the text "null".
			android.util.Log.d(TAG, String.valueOf(message));
		}
	}

	public static void i(String message) {
		if (enabled) {
			android.util.Log.i(TAG, String.valueOf(message));
		}
	}

	public static void e(String message) {
		if (enabled) {
			android.util.Log.e(TAG, String.valueOf(message));
		}
	}

	public static void e(String message, Exception e) {
		if (enabled) {
			android.util.Log.e(TAG, String.valueOf(message), e);
		}
	}
}
