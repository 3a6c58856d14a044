package com.ralbetia;

import org.json.JSONObject;

/**
 * Told, on the main thread, the JSON reply of a Ralbetia server call or that the call failed.
 */
interface RequestCallback {

	void onResponse(JSONObject response);

	void onFailure();
}
