/*
 * Keeps the fields shared by marketing requests, persisted in shared preferences. The constructor
 * loads or generates the set, then rewrites the Facebook attribution id, the Google advertising id
 * and the device-identifier keys, without saving. updateCommonInfo stores is_app_first_run,
 * matched case-insensitively, as a boolean, and stores whitelisted keys as strings. It saves only
 * when something matched. addToCommonInfo stores and saves every entry, and addCommonInfoToJson
 * merges the fields into an outgoing JSON object.
 */
package jp.talveren.marketing.data;

import android.content.Context;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.talveren.marketing.Config;
import jp.talveren.marketing.data.sharedpreferences.SharedPreferenceContentData;
import jp.talveren.marketing.data.sources.Device;
import jp.talveren.marketing.data.sources.Facebook;
import jp.talveren.marketing.data.sources.GoogleAdsId;
import jp.talveren.marketing.utils.Logger;

import org.json.JSONObject;

public class MarketingCommonInfo {
	private static final String MARKETING_DATA = "GreeAnalyticsMarketingData";

	private static final String TAG = MarketingCommonInfo.class.getCanonicalName();

	private final SharedPreferenceContentData mCommonInfo;

	/**
	 * The only keys, besides is_app_first_run, that updateCommonInfo will store.
	 */
	public static final String[] filteredEvents = { "player_id", "referrer", "gree_device_id", "google_advertiser_id" };

	public MarketingCommonInfo(Context context, Config config) {
		mCommonInfo = new SharedPreferenceContentData(MARKETING_DATA, MARKETING_DATA);
		if (!mCommonInfo.load(context)) {
			generateCommonInfo(context);
		}

		String fbId = (new Facebook()).getAttributionId(context);
		if (fbId != null) {
			mCommonInfo.put("fb_attribution_id", fbId);
		} else {
			// JSONObject.NULL keeps the key present with an explicit JSON null when no id is
			// available.
			mCommonInfo.put("fb_attribution_id", JSONObject.NULL);
		}

		String googleId = (new GoogleAdsId()).getAdvertisingId(context);
		if (googleId != null) {
			mCommonInfo.put("google_advertiser_id", googleId);
		} else {
			mCommonInfo.put("google_advertiser_id", JSONObject.NULL);
		}

		if (config.useAndroidID) {
			// When Device returns null, androidid falls back to "" and imei and mac to "0". When
			// useAndroidID is off, all three are set to empty strings.
			mCommonInfo.put("androidid", Device.getDeviceIdSecure(context), "");
			mCommonInfo.put("imei", Device.getDeviceIdTelephony(context), "0");
			mCommonInfo.put("mac", Device.getMacAddress(context), "0");
		} else {
			mCommonInfo.put("androidid", "");
			mCommonInfo.put("imei", "");
			mCommonInfo.put("mac", "");
		}
	}

	/**
	 * Fills the set in memory only; it is saved later through addToCommonInfo or a matching
	 * updateCommonInfo. Keys with no value yet are stored as JSON null so that they always appear.
	 */
	private void generateCommonInfo(Context context) {

		Device.initialize(context);

		mCommonInfo.put("udid", Device.getDeviceUuid().toString());
		mCommonInfo.put("player_id", JSONObject.NULL);
		// An ip of null from Device is stored as JSON null.
		mCommonInfo.put("ip", Device.getLocalIpAddress(), JSONObject.NULL);
		mCommonInfo.put("oem", Device.getManufacturer());
		mCommonInfo.put("referrer", JSONObject.NULL);
		mCommonInfo.put("device_type", Device.getDeviceModel());
		mCommonInfo.put("serial", Device.getSerial());
		mCommonInfo.put("carrier", Device.getCarrier(context));
		mCommonInfo.put("packagename", context.getPackageName());
		mCommonInfo.put("gree_device_id", JSONObject.NULL);
		mCommonInfo.put("platformversion", Device.getPlatformVersion());
		mCommonInfo.put("os_version", "android" + Device.getReleaseVersion());
		mCommonInfo.put("orig_country", Locale.getDefault().getCountry());
		mCommonInfo.put("language", Locale.getDefault().getLanguage());
		mCommonInfo.put("timezone", TimeZone.getDefault().getDisplayName());
		mCommonInfo.put("sdk_os", "android");
		mCommonInfo.put("resolution", Device.getResolution(context));
		mCommonInfo.put("client_version", "GreeAnalyticsMarketing-v2.0-73");
	}

	public void addToCommonInfo(Context context, Map<String, String> localParams) {
		mCommonInfo.putAll(localParams);
		mCommonInfo.save(context);
	}

	public void updateCommonInfo(Context context, Map<String, String> param) {
		boolean commit = false;
		for (Map.Entry<String, String> e : param.entrySet()) {
			// The key is stored exactly as given. Boolean.parseBoolean yields true only for "true"
			// in any case, so "TRUE" gives true and "yes" gives false. The continue skips the
			// whitelist check for this entry.
			if ("is_app_first_run".equalsIgnoreCase(e.getKey())) {
				Logger.v(TAG, "Adding to commonInfo : " + e.getKey() + "=" + e.getValue());
				mCommonInfo.put(e.getKey(), Boolean.parseBoolean(e.getValue()));
				commit = true;
				continue;
			}
			for (String event : filteredEvents) {
				if (event.equals(e.getKey())) {
					Logger.v(TAG, "Adding to commonInfo : " + e.getKey() + "=" + e.getValue());
					mCommonInfo.put(e.getKey(), e.getValue());
					commit = true;
				}
			}
		}
		if (commit) {
			mCommonInfo.save(context);
		}
	}

	public void addCommonInfoToJson(JSONObject jsonObject) {
		mCommonInfo.addToJsonObject(jsonObject);
	}

}
