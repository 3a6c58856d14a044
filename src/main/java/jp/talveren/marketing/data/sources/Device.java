package jp.talveren.marketing.data.sources;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

import jp.talveren.marketing.utils.Logger;

/**
 * Provides access to common device details that may be used in analytics calls.
 */
public class Device {
    /**
     * Null until initialize runs, so getDeviceUuid returns null before the first initialize call.
     */
    protected static UUID uuid;
    public static final String PREFS_NAME = "GREE_ANALYTICS_PREFERENCES";
    public static final String PREFS_DEVICE_ID = "GREE_ANALYTICS_DEVICE_ID";

    private Device() {
    }

    /**
     * Initializes the UUID value based on device properties (ANDROID_ID, IMEI).
     * @param context Application context used for device property lookup.
     */
    public static void initialize(Context context) {
        // The outer check skips the lock once the UUID is set. The inner check stops a thread that
        // waited on the lock from computing it a second time.
        if (uuid == null) {
            synchronized (Device.class) {
                if (uuid == null) {
                    // A stored id always wins, so the UUID stays the same across launches even
                    // when a random fallback produced it.
                    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    final String id = settings.getString(PREFS_DEVICE_ID, null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        uuid = UUID.fromString(id);
                    } else {
                        final String androidId = getDeviceIdSecure(context);
                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless that's broken too, in which case fallback on a random number.
                        try {
                            // A null ANDROID_ID, or this one fixed value, falls through to the
                            // telephony id.
                            if (!"9774d56d682e549c".equals(androidId) && androidId != null) {
                                // nameUUIDFromBytes gives a name-based UUID, so the same id string
                                // always maps to the same UUID.
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                final String deviceId = getDeviceIdTelephony(context);
                                // If the telephony id is also null, a random UUID is used. It
                                // stays stable only because it is written to prefs below.
                                uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            // Every Java platform must support UTF-8, so this path is not expected
                            // to run.
                            throw new RuntimeException(e);
                        }

                        // Write the value out to the prefs file
                        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(PREFS_DEVICE_ID, uuid.toString());
                        // commit writes synchronously and its result is ignored. If the write
                        // fails, a later launch computes the id again, and a random fallback would
                        // then differ.
                        editor.commit();
                    }
                }
            }

        }
    }

    /** Gets the Device UUID which can be reinitialized using @link initialize */
    public static UUID getDeviceUuid() {
        return uuid;
    }

    /** Gets device manufacturer */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** Gets device model */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Gets current OS version (e.g. 1.6) */
    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Gets the SDK API level of the platform */
    public static String getPlatformVersion() {
        // The API level as a string, e.g. 19 becomes "19".
        return Build.VERSION.SDK_INT + "";
    }
    /**
     * Returns the serial number of the device if available, but an empty string otherwise.
     * Unavailable on Android Froyo or lower
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String getSerial() {
        // Build.SERIAL exists only from API 9, so older releases get an empty string.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ? "" : Build.SERIAL;
    }

    /** Returns the IP address of the device */
    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address; interface order decides which one when
            // several exist. IPv6 addresses are skipped, and the result is null when none is found
            // or a SocketException occurs.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if ( ! inetAddress.isLoopbackAddress()) {
                        if ( inetAddress instanceof Inet4Address) {
                            String ip = inetAddress.getHostAddress().toString();
                            Logger.i("ip address", "" + ip);
                            return ip;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.i("Utils: Error getting IP Adress", ex.toString());
        }
        return null;
    }

    /** Gets localized name of current phone service carrier */
    public static String getCarrier(Context context) {
        // A null manager (no telephony service) also falls back on Build.BRAND.
        TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // CDMA phones fall back on the device brand.
        if (manager == null || manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
            return Build.BRAND;
        else
            return manager.getNetworkOperatorName();
    }

    /**
     * Attempts to retrieve the approximate geo location (might be IP based)
     * in a string format like US, CA, UK, etc.
     */
    public static String getGeoLocation(Context context) {
        // Tried in order: SIM country (CDMA only), then network country, then the locale's
        // country. Empty string if all of them are empty.
        String countryCode = "";

        TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            // TelephonyManager.PHONE_TYPE_CDMA acquires SIM information.
            if ( manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
                countryCode = manager.getSimCountryIso();

            if (countryCode == null || countryCode.length() == 0) {
                countryCode = manager.getNetworkCountryIso();
            }

        }

        if (context != null && (countryCode == null || countryCode.length() == 0)) {
            countryCode = context.getApplicationContext().getResources().getConfiguration().locale.getCountry();
        }

        return countryCode;
    }

    /** Gets the current display's resolution */
    public static String getResolution(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Formatted as width x height, e.g. 1080x1920.
        return display.getWidth() + "x" + display.getHeight();
    }

    /** Returns the android:versionName value from AndroidManifest.xml */
    public static String bundleVersion(Context context) {
        String bundleVersion = "";
        try {
            PackageInfo pInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            // Stays an empty string if the package lookup fails.
            bundleVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.ex("Error getting bundle version", "NameNotFoundException", e);
        }

        return bundleVersion;
    }

    /**
     * Returns the package name of the application.
     */
    public static Object getGameName(Context context) {
        return context.getPackageName();
    }

    /**
     * getDeviceIdSecure
     *
     * @param context
     *            Application context
     * @return string containing the Settings.Secure.ANDROID_ID returned by the system
     */
    public static String getDeviceIdSecure(Context context) {
        // May be null; initialize treats null like the fixed rejected value.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * getDeviceIdTelephony
     *
     * @param context
     *            Application context
     * @return string containing the telephony ID returned by the system
     */
    public static String getDeviceIdTelephony(Context context) {
        return getDeviceIdTelephony((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    /**
     * getDeviceIdTelephony
     *
     * @param telephonyManager TelephonyManager instance
     * @return string containing the telephony ID returned by the system
     */
    public static String getDeviceIdTelephony(TelephonyManager telephonyManager) {
        // The manager must be non-null, or this throws NullPointerException.
        return telephonyManager.getDeviceId();
    }

    /** Gets the current device's mac address */
    public static String getMacAddress(Context context) {
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().getMacAddress();
    }

}
