/*
 * Sends a JSON body by HTTP POST on a new thread and delivers the outcome to a RequestCallback on
 * the main thread. sendRequest starts the "ralbetia-request" thread, which calls post. A parsed
 * reply goes to onResponse, while a missing server address, a non-200 status or any exception ends
 * in onFailure. The server address is the shared serverUrl, which post reads once per request.
 */
package com.ralbetia;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts JSON to the Ralbetia server on a background thread and hands the JSON reply to the
 * callback on the main thread. The server's address is a setting: the "ralbetia.server" system
 * property (scheme://host:port), or setServerUrl; without one every call fails.
 */
class RalbetiaRestClient {

	/**
	 * Volatile so a URL set by setServerUrl on one thread is seen by the request threads; null
	 * when the property is unset.
	 */
	private static volatile String serverUrl = System.getProperty("ralbetia.server");

	private RalbetiaRestClient() {
	}

	static void setServerUrl(String url) {
		serverUrl = url;
	}

	static void sendRequest(final String tag, final String path, final JSONObject body, final RequestCallback callback) {
		// Bound to the main looper, so the callback runs on the main thread whichever thread
		// called sendRequest.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject reply = null;
				try {
					// Any exception here, such as from a null body or a reply that is not valid
					// JSON, is logged with the tag and leaves reply null, which the callback
					// receives as onFailure.
					reply = post(path, body);
				} catch (Exception e) {
					android.util.Log.d("Ralbetia", "request " + tag + " failed: " + e);
				}
				final JSONObject response = reply;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (response != null) {
							callback.onResponse(response);
						} else {
							callback.onFailure();
						}
					}
				});
			}
		}, "ralbetia-request").start();
	}

	private static JSONObject post(String path, JSONObject body) throws Exception {
		String server = serverUrl;
		if (server == null) {
			return null;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, counts as failure, and the
			// body is not read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, read);
			}
			in.close();
			return new JSONObject(bytes.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
