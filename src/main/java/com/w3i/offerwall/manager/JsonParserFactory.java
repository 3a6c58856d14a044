package com.w3i.offerwall.manager;

import com.google.gson.Gson;
import com.w3i.common.Log;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;

/**
 * Reads stored server replies back into their business objects.
 */
public class JsonParserFactory {

	private JsonParserFactory() {
	}

	/**
	 * Returns null when the JSON cannot be parsed.
	 */
	public static GetDeviceBalanceResponseData getAvailableDeviceBalance(String json) {
		try {
			return new Gson().fromJson(json, GetDeviceBalanceResponseData.class);
		} catch (Exception e) {
			Log.d("JsonParserFactory: cannot parse the stored balance");
			return null;
		}
	}
}
