/*
 * Holds one session's state and posts "/register" and "/event" bodies built from the app id, the
 * session id and SdkStore's device and user ids. Nothing is sent before start or after shutdown.
 * init makes a new random session id, so init and then start must come before register for the
 * registration to be sent with a session id.
 */
package com.ralbetia;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Ralbetia session: registers the app with the server and reports the events the app logs.
 */
class SessionManager {

	private final SdkStore store;
	private String sessionId;
	private String appId;
	private boolean running;

	SessionManager(Context context) {
		SdkStore.initialize(context);
		store = SdkStore.getInstance();
	}

	synchronized void start() {
		running = true;
	}

	synchronized void init() {
		sessionId = UUID.randomUUID().toString();
	}

	synchronized void register(String appId, boolean paid) {
		this.appId = appId;
		JSONObject body = baseBody();
		try {
			body.put("paid", paid);
			body.put("device_platform", "android/" + Build.VERSION.RELEASE);
			body.put("device_model", Build.MODEL);
		} catch (JSONException e) {
		}
		send("/register", body);
	}

	synchronized void logEvent(String eventName) {
		JSONObject body = baseBody();
		try {
			body.put("event_name", eventName);
		} catch (JSONException e) {
		}
		send("/event", body);
	}

	synchronized void shutdown() {
		running = false;
	}

	/**
	 * org.json removes a key whose value is null, so before init or register the session_id or
	 * app_id key is simply absent.
	 */
	private JSONObject baseBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("app_id", appId);
			body.put("session_id", sessionId);
			body.put("device_uid", store.getDeviceUid());
			body.put("user_id", store.getUserId());
		} catch (JSONException e) {
		}
		return body;
	}

	private void send(String path, JSONObject body) {
		if (running) {
			RalbetiaRestClient.sendRequest(appId, path, body, null);
		}
	}
}
