/*
 * Posts one log message over HTTP with the Apache client, on the calling thread, and builds each
 * request from the ServerLogConfig held in mLoggerConfig. sendMessage creates a new client for
 * every call and may route it through a proxy. It formats the message together with device and
 * client details into one comma-separated string, URL-encodes that string as a single form field,
 * and logs the response status. Encoding, protocol, I/O and out-of-memory failures go to the
 * Android log and are not thrown to the caller.
 */
package jp.talveren.networksdk.serverlog;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class LogSender {
	private static final String TAG = LogSender.class.getSimpleName();

	/**
	 * The field is public and not final, and every send reads the configuration again, so a
	 * replaced config takes effect on the next message.
	 */
	public ServerLogConfig mLoggerConfig;

	public LogSender(ServerLogConfig config) {
		mLoggerConfig = config;
	}

	/**
	 * Send log message to remote server
	 */
	public void sendMessage(ServerLog.LogMessage message) {
		Log.v(TAG, String.format("sendMessage(%s) to %s", message, mLoggerConfig.getFullServerURL()));

		// A new client is created for every message, so no connection or parameter state carries
		// over between calls.
		HttpClient client = new DefaultHttpClient();

		if (mLoggerConfig.isProxyUsed()) {
			// The proxy port is fixed at 8888, and only the host comes from the configuration.
			HttpHost proxy = new HttpHost(mLoggerConfig.getProxyURL(), 8888);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		String uri = mLoggerConfig.getFullServerURL();
		// If there is no server URL, nothing is sent and only a warning is logged.
		if (uri != null) {
			HttpPost post = new HttpPost(uri);
			// The device model and SDK level come from android.os.Build, and the ios_version key
			// carries the Android SDK level as a string.
			String data = String.format("message=%s,message_type=%s,message_tag=%s,udid=%s,connection=%s,device=%s,ios_version=%s,client_version=%s,client_build=%s,client_data_version=%s",
					message.mMessage,
					message.mType,
					message.mTag,
					mLoggerConfig.getUUID(),
					mLoggerConfig.getConnectionType(),
					android.os.Build.MODEL,
					String.valueOf(android.os.Build.VERSION.SDK_INT),
					mLoggerConfig.getClientVersion(),
					mLoggerConfig.getClientBuild(),
					mLoggerConfig.getClientDataVersion());

			if (mLoggerConfig.areSingleLineLogsEnabled()) {
				// Turns each newline into a literal backslash followed by n, so "a", newline, "b"
				// becomes the four characters a, backslash, n, b, and the payload stays on one
				// line.
				data = data.replaceAll("\\n", "\\\\n");
			}

			try {
				// The whole formatted string, with its own key=value pairs, is encoded and sent as
				// the value of one form field named message, so the body starts
				// message=message%3D.
				data = String.format("message=%s", URLEncoder.encode(data, "UTF-8"));
				post.setEntity(new StringEntity(data));
				post.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
				post.setHeader("Accept", "application/json");

				HttpResponse response = client.execute(post);

				StatusLine status = response.getStatusLine();

				Log.v(TAG, "sendMessage() -> " + status);

				// A status other than 200 only produces a warning, and the response body is never
				// read.
				if (status.getStatusCode() != HttpStatus.SC_OK) {
					Log.w(TAG, String.format("Failed to log message to server - %s (%d)", status.getReasonPhrase(), status.getStatusCode()));
				}
			}
			catch (UnsupportedEncodingException e) {
				Log.w(TAG, String.format("Failed to log message to server - %s (%s)", e.getClass().getCanonicalName(), e.getMessage()));
			}
			catch (ClientProtocolException e) {
				Log.w(TAG, String.format("Failed to log message to server - %s (%s)", e.getClass().getCanonicalName(), e.getMessage()));
			}
			catch (IOException e) {
				Log.w(TAG, String.format("Failed to log message to server - %s (%s)", e.getClass().getCanonicalName(), e.getMessage()));
			}
			catch (OutOfMemoryError e) {
				Log.w(TAG, String.format("Failed to log message to server - %s (%s)", e.getClass().getCanonicalName(), e.getMessage()));
			}
		}

		else {
			Log.w(TAG, "Failed to log message to server - uri was null");
		}
	}
}
