package com.talveren.marketing.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final String logTag = Utils.class.getSimpleName();	
    /**
     * Keys are prefixed with the class name, so they stay apart from other keys in the shared
     * file.
     */
    private static final String conversionTrackingKey = logTag + "registerConversionTracking";
    private static final String referrerKey = logTag + "referrer";

    public static interface GeneralCallbackHandler {
        public void handleResponse(Object sender, String errorMessage);
    }

    /**
     * Hash a string with SHA1
     *
     * @param data The data to hash
     * @return Return
     * @throws java.io.UnsupportedEncodingException
     * @throws java.security.NoSuchAlgorithmException
     */
    public static String SHA1(String data) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {

        return SHA("SHA-1", data);
    }

    /**
     * Hash with the given algorithm
     *
     * @param algorithm Digest algorithm used to hash
     * @param data Data to be hashed
     * @return Return
     * @throws java.io.UnsupportedEncodingException
     * @throws java.security.NoSuchAlgorithmException
     */
    public static String SHA(String algorithm, String data) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(algorithm);

        byte[] bytes = data.getBytes("UTF-8");
        md.update(bytes, 0, bytes.length);

        byte[] sha1hash = md.digest();

        return toHexString(sha1hash);
    }

    /**
     * Turn bytes into a hex string.
     *
     * @param buf Bytes to turn into a hex string
     * @return String instance of the Hex String
     */
    private static String toHexString(byte[] buf) {

        StringBuffer strbuf = new StringBuffer();

        for (int i = 0; i < buf.length; i++) {

            // The mask drops the sign bits that >>> carries in from the widened negative byte.
            int halfByte = (buf[i] >>> 4) & 0x0F;

            int two_halfs = 0;

            do {

                if ((0 <= halfByte) && (halfByte <= 9)) {

                    strbuf.append((char) ('0' + halfByte));

                } else {

                    strbuf.append((char) ('a' + (halfByte - 10)));
                }

                halfByte = buf[i] & 0x0F;

            } while (two_halfs++ < 1);
        }

        return strbuf.toString();
    }

    /**
     * Get the local IP address
     *
     * @return Local IP
     */
    public static String getLocalIpAddress() {

        try {

            for (Enumeration < NetworkInterface > en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {

                NetworkInterface intf = en.nextElement();

                for (Enumeration < InetAddress > enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {

                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {

                        String ipAddress = inetAddress.getHostAddress().toString();

                        Logger.i("ip address", "" + ipAddress);

                        return ipAddress;
                    }
                }
            }

        } catch (SocketException ex) {

            Logger.i("Utils: Error getting IP Adress", ex.toString());
        }

        return null;
    }

    /**
     * Get the MAC address for this device
     *
     * @param context Context used to get MAC address
     * @return A MAC address string
     */
    public static String getMacAddress(Context context) {

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        String macAddress = wifiInfo.getMacAddress();

        return macAddress;
    }

    /**
     * Get the app version
     *
     * @param context The activity to get the version from
     * @return Return
     */
    public static String bundleVersion(Activity context) {

        String versionName = "";

        try {

            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getApplicationContext().getPackageName(), 0);

            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

            Log.w("Error getting bundle version", e.getMessage(), e);
        }

        return versionName;
    }

    /**
     * Encrypts a value using AES and the provided key. This value is returned as a base64
     * encoded String. When decrypting the data, the same key and same method must be used.
     * Without a key the value is returned unchanged.
     *
     * @param value Value of data to be encrypted
     * @param providedKey   Providers key to encrypt the value data
     * @return String encrypted data
     */
    public static String encryptValue(String value, String providedKey) {

        String eValue = value;

        if (value != null) {

            if (!TextUtils.isEmpty(providedKey)) {

                byte[] valueBytes = value.getBytes();

                byte[] keyBytes = providedKey.getBytes();

                eValue = encryptValue(valueBytes, keyBytes);
            }
        }

        return eValue;
    }

    /**
     * Encrypts a value using AES and the provided key. This value is returned as a base64
     * encoded String. When decrypting the data, the same key and same method must be used.
     *
     * @param value Value of data to be encrypted
     * @param key   Key used to encrypt the value data
     * @return String encrypted data
     */
    public static String encryptValue(byte[] value, byte[] key) {

        String eVal = null;

        try {

            if (value != null) {

                Cipher aesCipherForEncryption = Cipher.getInstance("AES/CBC/PKCS5Padding");

                byte[] IV = new byte[16];

                // A fresh IV on every call means the same input encrypts differently each time.
                // The decrypter must take the first 16 bytes as the IV.
                new SecureRandom().nextBytes(IV);

                IvParameterSpec ivParam = new IvParameterSpec(IV);

                SecretKey skeySpec = new SecretKeySpec(key, "AES");

                aesCipherForEncryption.init(Cipher.ENCRYPT_MODE, skeySpec, ivParam);

                byte[] enc = aesCipherForEncryption.doFinal(value);

                byte[] totalBytes = new byte[IV.length + enc.length];

                System.arraycopy(IV, 0, totalBytes, 0, IV.length);

                System.arraycopy(enc, 0, totalBytes, IV.length, enc.length);

                eVal = Base64.encodeToString(totalBytes, Base64.NO_WRAP);
            }

        } catch (Exception e) {

            Log.w("Error Encrypting value", e.getMessage(), e);
        }

        return eVal;
    }

    /**
     * Get the mobile carrier name
     *
     * @param context Context used to the carrier
     * @return String mobile carrier name
     */
    public static String getCarrier(Context context) {

        String carrierName = null;

        TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        // When there is no telephony manager, or on CDMA phones, the device brand is used instead
        // of the operator name.
        if ((tm != null) && (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA)) {

            carrierName = tm.getNetworkOperatorName();

        } else {

            carrierName = Build.BRAND;
        }

        return carrierName;
    }


    /**
     * Get lower case JSON keys of a JSONObject
     *
     * @param o JSONObject to get lower case keys from
     * @return A JSONObject with all lower case keys
     * @throws JSONException
     */
    public static JSONObject getJSONWithLowerCaseKeys(JSONObject o)
            throws JSONException {

        JSONObject out = new JSONObject();

        Iterator < String > keys = o.keys();

        while (keys.hasNext()) {
            String key = keys.next();

            String keyLowerCase = key.toLowerCase();

            out.put(keyLowerCase, o.get(key));
        }

        return out;
    }

    public static void registerConversionTracking(Context context){
    	Logger.i(logTag, "!!!!!!!!!!!!!!!!!!!Registering conversion tracking: "  + conversionTrackingKey);
    	PreferencesManager.setPreference(conversionTrackingKey, false, context);
    }
    
    /**
     * Defaults to true when the key is absent. It reads false only after
     * registerConversionTracking has run.
     */
    public static boolean hasRegisterConversionTracking(Context context){
    	boolean hasRegisterConversionTracking = PreferencesManager.getSharedPreferences(context)
    		.getBoolean(conversionTrackingKey, true);
    	
    	Logger.i(logTag, conversionTrackingKey +
    			" has already registered conversion tracking?????????? -->"
    			+ hasRegisterConversionTracking);
    	    			
    	return hasRegisterConversionTracking;
    }
    
    public static void clearConversionTracking(Context context){
    	String key = conversionTrackingKey;
    	SharedPreferences.Editor edit = PreferencesManager.getSharedPreferencesEditor(context);
		edit.remove(key);
		edit.commit();
    }
    
    /**
     * A null referrer is ignored, so the value saved earlier is kept.
     */
    public static void saveReferrer(Context context, String mReferrer){
    	if(mReferrer != null){
    		Logger.i(logTag, "!!!!!!!!Saving" + referrerKey + " = "+  mReferrer);
    		PreferencesManager.setPreference(referrerKey, mReferrer, context);
    	}
    }
    
    /**
     * Returns "" when no referrer has been saved.
     */
    public static String getReferrer(Context context){
    	SharedPreferences preferences = PreferencesManager.getSharedPreferences(context);
    	String referrer = preferences.getString(referrerKey, "");
    	Logger.i(logTag, referrerKey + "  -->" + referrer);
    	return referrer;
    }

}
