package jp.talveren.networksdk.serverlog;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import jp.talveren.networksdk.utils.BZip2Util;
import jp.talveren.networksdk.utils.RequestTask;

/**
 *
 * Simple utility class for logging errors and getting them sent to the log server.
 *
 */
public class ServerLog {
  /**
   * Type strings sent to the server as message_type.
   */
  public static final String TYPE_CRASH = "crash";
  public static final String TYPE_ERROR = "error";
  public static final String TYPE_INFO = "info";
  private static ServerLogConfig loggerConfig;
  /**
   * Sent as the tag of crash reports. It stays empty unless the two-argument setLoggerConfig is
   * used.
   */
  private static String crashTag = "";

  /**
   * This must be called before the first call to any of the other methods.
   *
   * @param config Value object to retrieve server URL, device UUID and client versions
   */
  public static void setLoggerConfig(ServerLogConfig config) {
    // This leaves crashTag unchanged.
    loggerConfig = config;
  }

  /**
   * This must be called before the first call to any of the other methods.
   *  @param config Value object to retrieve server URL, device UUID and client versions
   *
   * @param crashTag string for added to crash report request
   */
  public static void setLoggerConfig(ServerLogConfig config, String crashTag) {
    loggerConfig = config;
    ServerLog.crashTag = crashTag;
  }

  /**
   * Logs an error with the given tag.
   *
   * @param tag String to identify the location of the error
   * @param message Message that was logged to LogCat
   */
  public static void error(String tag, String message) {
    sendLog(TYPE_ERROR, tag, message, null);
  }

  /**
   * Logs an error with the given tag.
   *
   * @param tag String to identify the location of the error
   * @param message Message that was logged to LogCat
   * @param t The Throwable that was thrown
   */
  public static void error(String tag, String message, Exception t) {
    // The message and stack trace are always sent with type error.
    logException(tag, message, t);
  }

  /**
   * Logs information with the given tag.
   *
   * @param tag String to identify where this information was logged
   * @param message Information to log
   */
  public static void info(String tag, String message) {
    sendLog(TYPE_INFO, tag, message, null);
  }

  /**
   * Logs an exception with the given tag.
   *
   * @param tag String to identify where this information was logged
   * @param message Information to log
   * @param t The Throwable that was thrown
   */
  public static void info(String tag, String message, Exception t) {
    // This sends with type error rather than info, because logException fixes the type.
    logException(tag, message, t);
  }

  /**
   * Logs a message of the given type.
   *
   * @param type Type of log that will be sent
   * @param tag String to identify where this information was logged
   * @param message Information to log
   */
  public static void other(String type, String tag, String message) {
    sendLog(type, tag, message, null);
  }

  /**
   * Logs a message of the given type.
   *
   * @param type Type of log that will be sent
   * @param tag String to identify where this information was logged
   * @param message Information to log
   * @param trailer Additional data to append to log message
   */
  public static void other(String type, String tag, String message, String trailer) {
    sendLog(type, tag, message, trailer);
  }

  /**
   * Logs a crash to the server synchronously.
   *
   * @param message Stack trace and device information that will be logged
   */
  public static void crash(String message) {
    // Runs on the calling thread so the report can finish before the process dies. IO errors while
    // compressing are only printed.
    try {
      // Throws NullPointerException if setLoggerConfig has not been called yet.
      if (loggerConfig.isCrashReportCompressionEnabled()) {
        message = BZip2Util.compressAndEncode(message);
      }
      ServerLogRequest msg = new ServerLogRequest(loggerConfig, TYPE_CRASH, crashTag, message, null);
      msg.executeAndSetResponse();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }

  /**
   * Logs information about a crash in native code to the server.
   *
   * @param message String representation of the signal that was caught
   */
  public static void crashInNative(String message) {
    // For example, "Segmentation fault" becomes "segmentation_fault". Locale.US keeps the
    // lowercasing independent of the device language.
    message = message.replace(" ", "_").toLowerCase(Locale.US);
    ServerLogRequest msg = new ServerLogRequest(loggerConfig, TYPE_CRASH, "native", message, null);
    msg.executeAndSetResponse();
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private static void sendLog(String messageType, String messageTag, String message,
      String messageTrailer) {
    try {
      // From API level 11 on, execute() runs tasks one at a time, so the thread pool executor lets
      // log requests run in parallel.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
        new RequestTask<>(
            new ServerLogRequest(loggerConfig, messageType, messageTag, message, messageTrailer))
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      } else {
        new RequestTask<>(
            new ServerLogRequest(loggerConfig, messageType, messageTag, message, messageTrailer))
            .execute(new Void[0]);
      }
    } catch (NoClassDefFoundError ncdfe) {
      ncdfe.printStackTrace();
    }
  }

  /**
   * One message for the log server: its type, tag and text.
   */
  public static class LogMessage {
    public final String mType;
    public final String mTag;
    public final String mMessage;

    public LogMessage(String type, String tag, String message) {
      mType = type;
      mTag = tag;
      mMessage = message;
    }

    @Override
    public String toString() {
      return mType + "/" + mTag + ": " + mMessage;
    }
  }

  /**
   * The message comes first, then the stack trace if one is given. A null exception sends the
   * message alone.
   */
  private static void logException(String tag, String message, Exception t) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    pw.println(message);
    if (t != null) {
      t.printStackTrace(pw);
    }
    pw.flush();
    sendLog(TYPE_ERROR, tag, sw.getBuffer().toString(), null);
  }
}
