/*
 * Keeps the device and app fields that every analytics request shares, persisted in shared
 * preferences through SharedPreferenceContentData. The constructor loads the saved set, or
 * generates a new one when loading fails. It then always rewrites the three device-identifier keys
 * according to config.useAndroidID, without saving. updateCommonInfo accepts only whitelisted keys
 * and saves only when one matched; addToCommonInfo stores and saves every entry.
 * addCommonInfoToJson merges the fields into an outgoing JSON object. clearInfo deletes the stored
 * set and regenerates it, carrying over only is_sdk_first_run.
 */
package jp.talveren.marketing.data;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.talveren.marketing.Config;
import jp.talveren.marketing.data.sharedpreferences.SharedPreferenceContentData;
import jp.talveren.marketing.data.sources.Device;
import jp.talveren.marketing.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticCommonInfo {
	private static final String GREE_ANALYTICS_COMMON_DATA = "GreeAnalyticsCommonData";

	private static final String TAG = AnalyticCommonInfo.class.getCanonicalName();

	private SharedPreferenceContentData mCommonInfo;

	/**
	 * The only keys updateCommonInfo will store; any other key in its map is ignored.
	 */
	public static final String[] filteredEvents = { "player_id", "google_advertiser_id" };

	public AnalyticCommonInfo(Context context, Config config) {
		mCommonInfo = new SharedPreferenceContentData(GREE_ANALYTICS_COMMON_DATA, "GreeAnalyticsMarketing-v2.0-73");
		if (!mCommonInfo.load(context)) {
			generateCommonInfo(context);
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
	 * Fills the field set in memory only. Neither this method nor the constructor saves, so a
	 * generated set reaches preferences only through a later addToCommonInfo, a matching
	 * updateCommonInfo, or clearInfo. Device.initialize runs before any Device getter below.
	 */
	private void generateCommonInfo(Context context) {
		Device.initialize(context);

		mCommonInfo.put("udid", Device.getDeviceUuid().toString());
		mCommonInfo.put("player_id", "");
		mCommonInfo.put("device", Device.getDeviceModel());
		mCommonInfo.put("resolution", Device.getResolution(context));
		mCommonInfo.put("carrier", Device.getCarrier(context));
		mCommonInfo.put("game", Device.getGameName(context));
		mCommonInfo.put("game_version", Device.bundleVersion(context));
		mCommonInfo.put("os_version", "android" + Device.getReleaseVersion());
		mCommonInfo.put("orig_country", Locale.getDefault().getCountry());
		// Milliseconds at generation time, so the value stays fixed until the set is regenerated.
		mCommonInfo.put("datetime_stamp", Calendar.getInstance().getTimeInMillis());
		mCommonInfo.put("timezone", TimeZone.getDefault().getDisplayName());
		mCommonInfo.put("os", "android");
		mCommonInfo.put("sdk", "GreeAnalyticsMarketing-v2.0-73");
	}

	public void addToCommonInfo(Context context, Map<String, String> localParams) {
		mCommonInfo.putAll(localParams);
		mCommonInfo.save(context);
	}

	public void updateCommonInfo(Context context, Map<String, String> param) {
		boolean commit = false;
		// Every entry is checked against each whitelisted key. Example: {player_id=p1, level=3}
		// stores only player_id and saves once.
		for (Map.Entry<String, String> e : param.entrySet()) {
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

	/**
	 * A missing or non-boolean is_sdk_first_run becomes false. The androidid, imei and mac keys
	 * that the constructor adds are not re-added to the regenerated set.
	 */
	public void clearInfo(Context context) {
		boolean isSdkFirstRun = false;
		try {
			isSdkFirstRun = mCommonInfo.mData.getBoolean("is_sdk_first_run");
		} catch (JSONException e) {
			// not found, better generate a new value.
		}
		mCommonInfo.delete(context);

		mCommonInfo = new SharedPreferenceContentData(GREE_ANALYTICS_COMMON_DATA, "GreeAnalyticsMarketing-v2.0-73");
		generateCommonInfo(context);

		mCommonInfo.put("is_sdk_first_run", isSdkFirstRun);
		mCommonInfo.save(context);
	}

}
