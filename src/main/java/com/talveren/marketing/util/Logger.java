package com.talveren.marketing.util;

import android.util.Log;

import com.talveren.marketing.Constants;

/**
 * Every method writes only when Constants.DEBUG is true. In other builds nothing is logged.
 */
public class Logger {

	/**
	 * Logs an info message tagged with the class name, only in debug builds
	 * @param sourceClass Class whose name is used as the log tag
	 * @param message Log message
	 */
	public static void logInfo(Class<?> sourceClass, String message) {
		// The fully qualified class name is used as the tag.
		if (Constants.DEBUG) {
			Log.i(sourceClass.getName(), message);
		}
	}
	
	/**
	 * Logs an info message, only in debug builds
	 * @param tag Log tag
	 * @param message Log message
	 */
	public static void logInfo(String tag, String message) {
		if (Constants.DEBUG) {
			Log.i(tag, message);
		}
	}
	
	/**
	 * Shorthand for logInfo
	 * @param sourceClass Class whose name is used as the log tag
	 * @param message Log message
	 */
	public static void i(Class<?> sourceClass, String message) {
		logInfo(sourceClass, message);
	}
	
	/**
	 * Shorthand for logInfo
	 * @param tag Log tag
	 * @param message Log message
	 */
	public static void i(String tag, String message) {
		logInfo(tag, message);
	}
}
