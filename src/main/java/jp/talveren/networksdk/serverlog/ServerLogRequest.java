/*
 * Describes a single fire-and-forget log upload for the BaseRequest machinery. The constructor
 * replaces null parts with empty strings and reads the SSL key setting from the config. When the
 * request is sent, getUri and getProxyUri pick the endpoint and serializeRequest builds the body.
 * That body is one form field, "message", holding a URL-encoded list of key=value pairs. The
 * response body is ignored.
 */
package jp.talveren.networksdk.serverlog;

import android.os.Build;
import android.util.Log;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import jp.talveren.networksdk.messageexecutor.request.BaseRequest;

/**
 *
 * Request that sends a single log message to the log server.
 *
 */
public class ServerLogRequest extends BaseRequest<ServerLogRequest, Void> {
  private final static String logTag = ServerLogRequest.class.getSimpleName();
  public final String type;
  public final String tag;
  public final String message;
  public final String trailer;
  private final ServerLogConfig config;

  public ServerLogRequest(ServerLogConfig config, String messageType, String messageTag,
      String messageText, String messageTrailer) {
    super(null);
    this.config = config;
    // Turning null into "" keeps String.format below from writing the literal text "null" into the
    // message.
    type = nullToEmpty(messageType);
    tag = nullToEmpty(messageTag);
    message = nullToEmpty(messageText);
    trailer = nullToEmpty(messageTrailer);
    this.setShouldReportConnectionHistory(false);

    if (config.isCustomSslPublicKeyUsed()) {
      this.setCustomSslPublicKey(config.getCustomSslPublicKey());
    }
  }

  @Override
  public String getUri() {
    return this.config.getFullServerURL();
  }

  @Override
  public String getProxyUri() {
    if (this.config.isProxyUsed()) {
      return this.config.getProxyURL();
    }
    return null;
  }

  @Override
  protected String serializeRequest() {
    // The trailer is appended straight after client_data_version with no comma. A caller wanting a
    // separate field must therefore begin it with ",", for example ",extra=1".
    String logMessage =
        String.format("message=%s,message_type=%s,message_tag=%s,udid=%s,connection=%s," + "device=%s,ios_version=%s,client_version=%s,client_build=%s," + "client_data_version=%s%s", message, type, tag, config
            .getUUID(), config.getConnectionType(), Build.MODEL, Build.VERSION.SDK_INT + "", config
            .getClientVersion(), config.getClientBuild(), config.getClientDataVersion(), trailer);
    // The verbose log shows the message before newline escaping and URL encoding.
    Log.v(logTag, String.format("sendMessage(%s) to %s", logMessage, getUri()));
    if (config.areSingleLineLogsEnabled()) {
      // The regex matches a real newline and replaces it with a backslash followed by n. For
      // example, "a" newline "b" becomes the four characters a\nb, which keeps a stack trace on
      // one server-side line.
      logMessage = logMessage.replaceAll("\\n", "\\\\n");
    }
    try {
      // The whole comma list becomes the value of one "message" form field, matching the
      // Content-type set in setHeader. If UTF-8 encoding fails, the unencoded list is returned
      // without the "message=" prefix.
      logMessage = String.format("message=%s", URLEncoder.encode(logMessage, "UTF-8"));
    } catch (UnsupportedEncodingException uee) {
      Log.w(logTag, String.format("Failed to log message to server - %s (%s)", uee.getClass()
          .getCanonicalName(), uee.getMessage()));
    }
    return logMessage;
  }

  @Override
  protected Void deserializeResponse(InputStream response) {
    // NO-OP
    return null;
  }

  @Override
  protected void setHeader(HttpURLConnection conn) {
    conn.addRequestProperty("Accept", "application/json");
    conn.addRequestProperty("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
  }

  private static String nullToEmpty(String text) {
    return text == null ? "" : text;
  }
}
