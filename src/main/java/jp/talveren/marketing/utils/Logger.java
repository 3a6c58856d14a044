package jp.talveren.marketing.utils;

import android.util.Log;

/**
 * Log facade of the marketing SDK. Verbose, debug and info lines are written only while
 * {@link #DEBUG} is true (Config sets it from its isDebug setting); warnings and errors always are.
 */
public class Logger {
    /** Whether verbose, debug and info lines are written. */
    public static boolean DEBUG = false;

    public static void v(String tag, String message) {
        if (DEBUG) {
            Log.v(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (DEBUG) {
            Log.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    /** Logs an error with the exception that caused it. */
    public static void ex(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
