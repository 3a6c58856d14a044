/*
 * Builds the JSON bodies for three server calls. Each method fetches the shared Device from
 * DeviceManager and gets identifiers from the inherited generateUdidJsonCollection. It fills a
 * request-data object and serializes it with Gson. The two run requests also read the first-run
 * flag through SharedPreferenceManager. All three take their context from AdvertiserSharedData.
 * Any exception is logged and makes the result null, so callers receive either a complete body or
 * null.
 */
package com.w3i.advertiser;

import com.google.gson.Gson;
import com.w3i.common.Log;

import java.util.Map;

public class AdvertiserJsonRequestManager extends JsonRequestManager {

    public AdvertiserJsonRequestManager(final Device device) {
        super(device);
    }

    public String getAppWasRunRequestBody(final int appId) {
        String result = null;
        try {
            // This Device only supplies the hacked flag; the UDIDs come from the device passed to
            // the constructor.
            final Device device = DeviceManager.getDeviceInstance(AdvertiserSharedData.getContext());
            final SharedPreferenceManager preferenceManager = new SharedPreferenceManager(AdvertiserSharedData.getContext());
            final AppWasRunRequestData wasRunRequest = new AppWasRunRequestData();
            // If generateUdidJsonCollection fails it returns null, setUdids throws
            // NullPointerException, and the catch below makes the whole body null.
            wasRunRequest.setUdids(this.generateUdidJsonCollection());
            wasRunRequest.setAppId(appId);
            // This request sends the hacked flag as a string, while the V2 body sends a boolean.
            wasRunRequest.setIsHacked(device.isHackedAsString());
            wasRunRequest.setFirstRun(preferenceManager.isFirstRun());

            final Gson gson = new Gson();
            result = gson.toJson(wasRunRequest);
        } catch (final Exception e) {
            Log.d("AdvertiserJsonRequestManager: Unexpected exception caught in getAppWasRunRequestBody().");
            e.printStackTrace();
        }

        return result;
    }

    public String getAppWasRunV2RequestBody(final int appId) {
        String result = null;
        try {
            final Device device = DeviceManager.getDeviceInstance(AdvertiserSharedData.getContext());
            final SharedPreferenceManager preferenceManager = new SharedPreferenceManager(AdvertiserSharedData.getContext());
            // The referral parameters are optional. With a null map no referral object is created,
            // and Gson leaves the field out of the JSON by default.
            final Map<String, String> androidMarketInputs = ReferralReceiver.retrieveReferralParams(AdvertiserSharedData.getContext());
            final AppWasRunV2RequestData wasRunRequest = new AppWasRunV2RequestData();
            wasRunRequest.setUdids(this.generateUdidJsonCollection());
            // setAppId in the V2 model takes an Integer, so the int is boxed here.
            wasRunRequest.setAppId(Integer.valueOf(appId));
            wasRunRequest.setIsHacked(device.isHacked());
            wasRunRequest.setIsFirstRun(preferenceManager.isFirstRun());
            if (androidMarketInputs != null) {
                wasRunRequest.setInputs(androidMarketInputs);
            }

            final Gson gson = new Gson();
            result = gson.toJson(wasRunRequest);
        } catch (final Exception e) {
            Log.d("AdvertiserJsonRequestManager: Unexpected exception caught in getAppWasRunV2RequestBody().");
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Unlike the run requests, this body has no first-run flag: it has only the UDIDs, the action
     * id and the hacked string.
     */
    public String getActionTakenRequestBody(final int actionId) {
        String result = null;
        try {
            final Device device = DeviceManager.getDeviceInstance(AdvertiserSharedData.getContext());
            final ActionTakenRequestData actionTakenRequest = new ActionTakenRequestData();
            actionTakenRequest.setUdids(this.generateUdidJsonCollection());
            actionTakenRequest.setActionId(actionId);
            actionTakenRequest.setIsHacked(device.isHackedAsString());

            final Gson gson = new Gson();
            result = gson.toJson(actionTakenRequest);
        } catch (final Exception e) {
            Log.d("AdvertiserJsonRequestManager: Unexpected exception caught in getActionTakenBody().");
            e.printStackTrace();
        }

        return result;
    }
}
