/*
 * Produces one UUID per install and keeps it in a private preferences file, so later runs reuse
 * it. initialize must run before getDeviceUuid, which returns null until then. initialize uses
 * double-checked locking on the class, so only the first caller computes the value. It reads the
 * stored UUID if there is one. Otherwise it derives a name-based UUID from the Android ID, or else
 * from the telephony device ID, or else makes a random UUID, and then stores the result. The other
 * methods expose the raw ID sources and the OS release string.
 */
package com.talveren.marketing.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class DeviceIDFactory {
    /**
     * Shared by all callers in the process; it is null until initialize sets it.
     */
    protected static UUID uuid;
    public static final String PREFS_DEVICE_ID = "GREE_ANALYTICS_DEVICE_ID";
    public static final String PREFS_NAME = "GREE_ANALYTICS_PREFERENCES";

    protected DeviceIDFactory() {
    }

    public static void initialize(Context context) {
        if (uuid == null) {
            synchronized (DeviceIDFactory.class) {
                // Checked again under the lock, so a thread that waited here does not compute the
                // value a second time.
                if (uuid == null) {
                    final SharedPreferences prefs =
                            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    final String id = prefs.getString(PREFS_DEVICE_ID, null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the
                        // prefs file
                        uuid = UUID.fromString(id);

                    } else {

                        final String androidId = getDeviceIdSecure(context);

                        // Use the Android ID unless it's broken, in which case
                        // fallback on deviceId,
                        // unless it's not available, then fallback on a random
                        // number which we store
                        // to a prefs file
                        try {
                            // When the Android ID is null or equals the one hard-coded value, the
                            // telephony ID is used instead. nameUUIDFromBytes always maps the same
                            // ID bytes to the same UUID.
                            if (!"9774d56d682e549c".equals(androidId) && androidId != null) {
                                uuid = UUID
                                        .nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                final String deviceId = getDeviceIdTelephony(context);
                                uuid = deviceId != null ? UUID
                                        .nameUUIDFromBytes(deviceId.getBytes("utf8"))
                                        : UUID.randomUUID();

                            }
                        } catch (UnsupportedEncodingException e) {
                            // Wrapping the exception lets initialize declare no checked exception.
                            throw new RuntimeException(e);
                        }

                        // Write the value out to the prefs file
                        final SharedPreferences.Editor prefsEditor = context
                                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
                        // Stored even when the UUID is random, so every later process start takes
                        // the id != null branch and gets the same value.
                        prefsEditor.putString(PREFS_DEVICE_ID, uuid.toString());
                        prefsEditor.commit();
                    }
                }
            }
        }
    }

    public static UUID getDeviceUuid() {
        return uuid;
    }

    public static String getDeviceIdSecure(Context context) {

        String exactAndroidID = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);

        return exactAndroidID;
    }

    public static String getDeviceIdTelephony(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return getDeviceIdTelephony(telephonyManager);
    }

    /**
     * A null device ID is returned as null. A non-null ID is URL-encoded, and if encoding fails
     * the unencoded ID is returned after logging.
     */
    public static String getDeviceIdTelephony(TelephonyManager telephonyManager) {
        String deviceId = telephonyManager.getDeviceId();

        if (deviceId != null) {
            try {
                deviceId = URLEncoder.encode(deviceId, "UTF8");
            } catch (Exception e) {
                Log.e(DeviceIDFactory.class.getName(),
                        "Url encoding exception:" + e.getMessage());
            }
        }

        return deviceId;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }
}
