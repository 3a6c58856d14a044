/*
 * Builds one Device describing this handset and caches it. getDeviceInstance is synchronized and
 * keeps both a DeviceManager and the Device in static fields. The first call collects every
 * identifier once; later calls only retry a missing device id and re-read the WLAN MAC address.
 * Each identifier getter logs a failure and returns null rather than throwing, so any Device field
 * may be null.
 */
package com.w3i.advertiser;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.w3i.common.Log;
import com.w3i.offerwall.manager.PublisherSharedDataManager;

import org.OpenUDID.OpenUDID_manager;

import unnamed.SerialNumberHelper;

public class DeviceManager {

    private static DeviceManager  instance       = null;
    private static Device         deviceInstance = null;
    private Context               context        = null;
    private final boolean         hacked         = false;

    private DeviceManager(final Context context) {
        this.context = context;
    }

    public static synchronized Device getDeviceInstance(Context context) {
        // A null argument falls back to the publisher shared context. If that is also null, the
        // manager starts with no context, and a later call that has one fills it in.
        if (context == null) {
            context = PublisherSharedDataManager.getContext();
        }

        if (instance == null) {
            instance = new DeviceManager(context);
        }
        else if (instance.context == null) {
            instance.context = context;
        }

        // Identifiers are read only on this first build, along with Build.MODEL as the device name
        // and the Build.VERSION.SDK string as the OS version.
        if (deviceInstance == null) {
            deviceInstance = new Device();
            deviceInstance.setAndroidDeviceID(instance.getAndroidDeviceId());
            deviceInstance.setAndroidID(instance.getAndroidId());
            deviceInstance.setAndroidSerialNumber(instance.getAndroidSerialNumber());
            deviceInstance.setHacked(instance.isHacked());
            deviceInstance.setWlanMacAddress(instance.getWlanMacAddress());
            deviceInstance.setW3iDeviceId(instance.getW3iDeviceId());
            deviceInstance.setDeviceName(Build.MODEL);
            deviceInstance.setOsVersion(Build.VERSION.SDK);
            deviceInstance.setUsingSdk(true);
        }
        else {
            // Only a null device id is retried. The other identifiers keep their first values,
            // while the MAC address is re-read on every call, so it turns null when the phone
            // leaves Wi-Fi and returns when it rejoins.
            if (deviceInstance.getAndroidDeviceID() == null) {
                deviceInstance.setAndroidDeviceID(instance.getAndroidDeviceId());
            }

            deviceInstance.setWlanMacAddress(instance.getWlanMacAddress());
        }

        return deviceInstance;
    }

    /**
     * deviceInstance is static, so this substitute Device is also returned to every later static
     * getDeviceInstance caller.
     */
    protected Device getDeviceInstance(final Device mockDevice) {
        deviceInstance = mockDevice;
        return deviceInstance;
    }

    private boolean isHacked() {
        // As written this always returns false, so setHacked always receives false.
        return false;
    }

    private String getWlanMacAddress() {
        // NetworkConnectionManager gives null without ACCESS_WIFI_STATE or when the active network
        // is not Wi-Fi.
        return NetworkConnectionManager.getInstance(context).getMacAddress();
    }

    private String getAndroidDeviceId() {
        String openUdid = null;
        try {
            openUdid = OpenUDID_manager.getOpenUDID();
        } catch (Exception e) {
            Log.d("DeviceManager: Unexpected exception caught in getDeviceId()");
            e.printStackTrace();
        }

        return openUdid;
    }

    private String getAndroidId() {
        String androidId = null;
        try {
            // This reads the Settings.Secure "android_id" value. With a null context the call
            // throws, the exception is caught, and the result is null.
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            Log.d("DeviceManager: Unexpected exception caught in getAndroidId()");
            e.printStackTrace();
        }

        return androidId;
    }

    private String getAndroidSerialNumber() {
        String serialNumber = null;
        try {
            serialNumber = SerialNumberHelper.getSerialNumber();
        } catch (Exception e) {
            Log.d("DeviceManager: Unexpected exception caught in getAndroidSerialNumber()");
            e.printStackTrace();
        }

        return serialNumber;
    }

    private String getW3iDeviceId() {
        String deviceId = null;
        try {
            // The id comes from whatever SharedPreferenceManager has stored; before anything is
            // stored it may be null.
            deviceId = new SharedPreferenceManager(context).getW3iDeviceId();
        } catch (Exception e) {
            Log.d("DeviceManager: Unexpected exception caught in getW3iDeviceId()");
            e.printStackTrace();
        }

        return deviceId;
    }
}
