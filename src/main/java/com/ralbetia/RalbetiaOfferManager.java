/*
 * Builds offer requests for a placement tag and turns server JSON replies into RalbetiaOffer
 * objects. requestPlacement collects device data, stored IDs, locale, the caller's params and
 * selected user info into a JSON body, sends it through RalbetiaRestClient, and passes the reply
 * status to the listener. parseOffer fills an offer from that JSON, calling itself for the
 * children of garden offers. The constructor initializes SdkStore, which requestPlacement later
 * reads through getInstance.
 */
package com.ralbetia;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ralbetia.RalbetiaOffer.OfferMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RalbetiaOfferManager {
	/**
	 * Only these keys are copied from the caller's userInfo into the nested user_info object; any
	 * other entries are dropped.
	 */
	private static final String[] userInfoKeys = {"postal_code", "date_of_birth", "gender"}; 

	public static String version() {
		return "1.9";
	}

	public RalbetiaOfferManager(Context context) {
		SdkStore.initialize(context);
	}

	/**
	 * Parse offer object from JSON
	 */
	static void parseOffer(RalbetiaOffer offer, JSONObject offerJson) {
		// A null object, such as optJSONObject returning null for a non-object array item, leaves
		// the offer with its defaults and mode Undefined.
		if (offerJson == null) {
			return;
		}

		String offerMode = offerJson.optString("offer_mode");
		// A missing or unknown offer_mode leaves the mode Undefined, so neither the name fields
		// nor linked offers are filled below.
		if (TextUtils.equals(offerMode, "shadow")) {
			offer.offerMode = OfferMode.Shadow;
			String resource = offerJson.optString("resource_name");
		} else if (TextUtils.equals(offerMode, "direct")) {
			offer.offerMode = OfferMode.Direct;
		} else if (TextUtils.equals(offerMode, "garden")) {
			offer.offerMode = OfferMode.Garden;
		}
		// The null fallback keeps an absent splash_page as null, which lets garden children below
		// inherit their parent's splash page.
		offer.splashPage = offerJson.optString("splash_page", null);
		// Without a fallback, an absent session_id becomes an empty string rather than null.
		offer.sessionId = offerJson.optString("session_id");
		offer.offerUrl = offerJson.optString("offer_url", null);
		if (offer.offerMode == OfferMode.Shadow ||
				offer.offerMode == OfferMode.Direct) {

			offer.name = offerJson.optString("offer_name");
			offer.adText = offerJson.optString("long_name");
			offer.reward = offerJson.optString("reward");
			String msg = String.format("Offer '%s' available: %s", 
					offer.placementId(), offer.adText);
		} else if (offer.offerMode == OfferMode.Garden) {
			JSONArray linkedOffers = offerJson.optJSONArray("offer_list");
			if (linkedOffers != null) {
				List<RalbetiaOffer> node = new ArrayList<RalbetiaOffer>();
				RalbetiaOffer child;
				// Each child shares the parent's placement ID and is parsed recursively, so nested
				// gardens build their own lists; for a garden with splash "A" whose second item
				// alone has splash "B", the children get "A" and "B".
				for (int i = 0; i < linkedOffers.length(); ++i) {
					child = new RalbetiaOffer(offer.placementId());
					RalbetiaOfferManager.parseOffer(child, linkedOffers.optJSONObject(i));
					if (child.splashPage == null) {
						child.splashPage = offer.splashPage;
					}
					node.add(child);
				}
				// linkedOffers stays null when offer_list is absent.
				offer.linkedOffers = node;							
			}
		}
	}

	/**
	 * Request for offer via placement tag
	 */
	public void requestPlacement(final String placementTag, Map<String, String> userInfo, Map<String, String> params, final RalbetiaOfferRequestListener listener) {
		JSONObject requestBody = new JSONObject();
		SdkStore store = SdkStore.getInstance();
		try {
			requestBody.put("placement_tag", placementTag);
			//inserting common device info
			requestBody.put("sdk_version", "1.9");
			requestBody.put("device_platform", "android/" + Build.VERSION.RELEASE);
			requestBody.put("device_model", Build.MODEL);
			//inserting ids
			if(store.getPhoneUid() != null) {
				requestBody.put("phone_uid", store.getPhoneUid());
			}
			if(store.getDeviceUid() != null) {
				requestBody.put("device_uid", store.getDeviceUid());
			}
			if(store.getUserId() != null) {
				requestBody.put("user_id", store.getUserId());
			}
			//inserting locale info 
			requestBody.put("country_code"  , ParamFormatter.format(store.getCountryCode()));
			requestBody.put("current_locale", ParamFormatter.format(store.getLocale()));
			//all additional request values
			if(params != null) {
				// Params are put after the built-in fields, so a key such as "sdk_version" here
				// overwrites the built-in value.
				for(Map.Entry<String, String> entry : params.entrySet()) {
					requestBody.put ( entry.getKey(), entry.getValue());
				}
			}
			//user info
			if (userInfo != null) {
				JSONObject request = new JSONObject();
				for (String key : userInfoKeys) {
					if (userInfo.containsKey(key)) {
						request.put(key, userInfo.get(key));
					}
				}
				// user_info is sent as an empty object when userInfo is non-null but holds none of
				// the accepted keys.
				requestBody.put("user_info", request);
			}
		} catch (JSONException e) {}

		RalbetiaRestClient.sendRequest(placementTag, "/request", requestBody, new RequestCallback() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// A missing status makes getString throw, which falls through to the failure
					// callback.
					String responseStatus = response.getString("status");
					if (TextUtils.equals(responseStatus, "ignore")) {
						if (listener != null) listener.onIgnoreOffer(placementTag);
						return;
					}
					else if (TextUtils.equals(responseStatus, "available")) {
						RalbetiaOffer offer = new RalbetiaOffer(placementTag);
						RalbetiaOfferManager.parseOffer(offer, response);
						if (listener != null) listener.onLoadOffer(offer);
						return;
					}
				} catch (JSONException e) {}
				// If any error
				if (listener != null) listener.onFailedToLoadOffer(placementTag);
			}

			@Override
			public void onFailure() {
				if (listener != null) listener.onFailedToLoadOffer(placementTag);
			}
		});
	}
}
