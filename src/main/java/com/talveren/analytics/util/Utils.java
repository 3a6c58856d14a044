/*
 * Static helpers for the analytics SDK: network checks, AES encryption of values, device and app
 * details, hex hashing and nonce generation. isInternetConnected does the connectivity check. It
 * first asks ConnectivityManager, then posts to the status URL through GreeAnalyticsHttpManager
 * and reads the JSON reply with inputStreamToString. The async variant runs the same check on an
 * AsyncTask and reports through StatusCallback. SHA and generateNonce both rely on convertToHex.
 * Two static fields are shared across calls: a lazily created SecureRandom for nonces and a flag
 * that limits repeated logging of connection errors.
 */
package com.talveren.analytics.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	
	/**
	 * Receives the connectivity result; it is called on the AsyncTask's background thread, not the
	 * UI thread.
	 */
	public interface StatusCallback{
		public void onStatus(boolean isOnline);		
	}
	
	/**
	 * Created on the first generateNonce call and reused for every later one.
	 */
	private static Random random = null;

	/**
	 * Set once an unexpected exception has been logged, so later failures stay silent; cleared
	 * whenever the status endpoint answers 200.
	 */
	private static boolean loggedConnectionError = false;
	
	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order, skipping IPv6
	 * addresses; returns null if there is none or if enumeration fails.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						String ipAddress = inetAddress.getHostAddress()
								.toString();
						Log.i("ip address", "" + ipAddress);
						return ipAddress;
					}
				}
			}
		} catch (SocketException e) {
			Log.i("Utils: Error getting IP Adress", e.toString());
		}
		return null;
	}
	
	/**
	 * Runs the full check on the calling thread, and that includes a blocking network request
	 * whenever the device reports a connection.
	 */
	public static boolean isNetworkAvailable(final Context context){
		return isInternetConnected(context);
	}
	
	/**
	 * The check runs only when a callback is given; with a null callback the task does nothing.
	 */
	public static void isNetworkAvailable(final Context context, final StatusCallback callback){
		new AsyncTask<Void, Void, Void>(){
			@Override protected Void doInBackground(Void... params) {
				if(callback != null){
					callback.onStatus(isInternetConnected(context));
				}
				return null;
			}
		}.execute();
	}
	
	/**
	 * Checks for internet connectivity. Will attempt to send an Http Post to a status page to test for connectivity. Will only
	 * send the request if the phone indicates connectivity. Should only be used in background thread.
	 */
	protected static boolean isInternetConnected(Context context) {
		boolean response = false;
		HttpResponse httpResponse = null;
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// When no ConnectivityManager is available, the local check is skipped and the request is
		// still tried.
		if(connectivityManager != null){
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if(networkInfo != null && networkInfo.isConnected()){
				response = true;
			}
			// A null NetworkInfo or a disconnected state returns false without sending any
			// request.
			if(!response){
				return response;
			}
		}
		HttpPost httpPost = new HttpPost(GreeAnalyticsConstants.CONNECTION_URL);
		// A reported connection alone is not enough: the result becomes true only if the status
		// page replies 200 with a status of ok in any case, e.g. {"status":"OK"}.
		response = false;
		try{
			httpResponse = GreeAnalyticsHttpManager.execute(httpPost);
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				String responseStr = inputStreamToString(httpResponse.getEntity().getContent(), "UTF-8");
				JSONObject jsonObject = new JSONObject(responseStr);
				String statusResponse = jsonObject.getString("status");
				response = "ok".equalsIgnoreCase(statusResponse);
				loggedConnectionError = false;
			} else {
				response = false;
			}
		} catch (IllegalStateException e) {
		} catch (UnknownHostException e) {
		} catch (JSONException e) {
		} catch (Exception e){
			// Only this branch logs, and only once until a later 200 reply clears the flag;
			// IllegalStateException, UnknownHostException and JSONException leave the result false
			// without logging.
			if(!loggedConnectionError){
				Log.d("isInternetConnected exception error", e.getMessage(), e);
				loggedConnectionError = true;
			}
		} finally{
			// The entity is consumed whatever the outcome, so the underlying connection can be
			// released.
			if(httpResponse != null
				&& httpResponse.getEntity() != null){
				try{
					httpResponse.getEntity().consumeContent();
				}catch(Exception e){}
			}
		}
		return response;
	}
	
	/**
	 * Lines are joined with no separators, so line breaks are dropped; a read error returns null,
	 * and the reader is closed whenever it was created.
	 */
	private static String inputStreamToString(final InputStream is, final String charset) {
	    BufferedReader br = null;
	    StringBuilder sb = new StringBuilder();
	    String str = null;
	    try {
	        br = new BufferedReader(new InputStreamReader(is, charset));
	        while((str = br.readLine()) != null) {
	            sb.append(str);
	        }
	        str = sb.toString();
	    } catch (IOException e) {
	        str = null;
	    } finally {
	        if (br != null) {
	            try {
	                br.close();
	            } catch (IOException e) {}
	        }
	    }
	    return str;
	}	
	
	/**
	 * Uses the default-charset bytes of both strings; a null value or an empty key returns value
	 * unchanged.
	 */
	public static String encryptValue(final String value, final String key){
		// Without a key the value is returned as it is
		String encryptedValue = value;
		if(value != null && !TextUtils.isEmpty(key)){
			encryptedValue = encryptValue(value.getBytes(), key.getBytes());
		}
		return encryptedValue;
	}
	
	/**
	 * Produces Base64 with no line wraps of a random 16-byte IV followed by AES/CBC/PKCS5
	 * ciphertext. A key that is null or not 16, 24 or 32 bytes makes init fail; any failure is
	 * logged and returns null, as does a null value. Example: a 5-byte value pads to one 16-byte
	 * block, so 32 bytes become 44 Base64 characters.
	 */
	public static String encryptValue(final byte[] value, final byte[] key){
		String encryptedValue = null;
		if(value != null){
			try{
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				byte[] iv = new byte[16];
				// A fresh IV on each call makes the same value and key encrypt differently every
				// time; decryption needs the first 16 decoded bytes.
				new SecureRandom().nextBytes(iv);
				IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), ivParameterSpec);
				byte[] encrypted = cipher.doFinal(value);
				// The IV is prepended to the cipher text
				byte[] combined = new byte[iv.length + encrypted.length];
				System.arraycopy(iv,0,combined,0        ,iv.length);
				System.arraycopy(encrypted,0,combined,iv.length,encrypted.length);
				encryptedValue = Base64.encodeToString(combined, Base64.NO_WRAP);
			} catch (Exception e) {
				Log.w("Error Encrypting value", e.getMessage(), e);
			}
		}

		return encryptedValue;
	}
	
	/**
	 * Retrieves the version name listed in the manifest
	 */
	public static String bundleVersion(final Context context) {
		// Stays empty if the package lookup fails.
		String version = "";
		try {
			version = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("Error getting bundle version", e.getMessage(), e);
		}
		return version;
	}

	/**
	 * Looks up the country code in this order: the SIM country (CDMA phones only), then the
	 * network country, then the locale's country; returns empty if all of them are empty.
	 */
	public static String getGeoLocation(final Context context) {
		String networkCountryIso = "";
		
		TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
				networkCountryIso = telephonyManager.getSimCountryIso();
			}
			
			if (TextUtils.isEmpty(networkCountryIso)) {
				networkCountryIso = telephonyManager.getNetworkCountryIso();
			}
		}
		
		if (context != null && TextUtils.isEmpty(networkCountryIso)) {
			networkCountryIso = context.getApplicationContext().getResources().getConfiguration().locale.getCountry();
		}
		
		return networkCountryIso;
	}
	
	/**
	 * Non-CDMA phones report the network operator name; CDMA phones, or a missing
	 * TelephonyManager, fall back to the device brand. An empty result becomes Unknown.
	 */
	public static String getCarrier(final Context context)
    {
    	final TelephonyManager tManager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    	String carrier = "";
    	if (tManager != null && tManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA)
    	{
    		carrier = tManager.getNetworkOperatorName();
    	}
    	else
    	{
    		carrier = Build.BRAND;
    	}
    	
    	return TextUtils.isEmpty(carrier) ? "Unknown" : carrier;
    }
    
    /**
     * Hashes the UTF-8 bytes with the named MessageDigest algorithm, such as SHA-1 or SHA-256, and
     * returns lowercase hex; an unknown algorithm throws NoSuchAlgorithmException.
     */
    public static String SHA(String algorithm, String stringToHash) throws UnsupportedEncodingException, NoSuchAlgorithmException {
    	MessageDigest mDigest = MessageDigest.getInstance(algorithm);
    	byte[] bytes = stringToHash.getBytes("UTF-8");
    	mDigest.update(bytes, 0, bytes.length);
    	byte[] sha1Hash = mDigest.digest();
    	return convertToHex(sha1Hash);
    }
	
    /**
     * Writes two lowercase hex digits per byte, high nibble first; the do-while runs exactly twice
     * for each byte.
     */
    private static String convertToHex(byte[] data) { 
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i++) { 
            // The mask removes the sign extension of negative bytes: (byte)0xA7 is -89, and (-89
            // >>> 4) & 0x0F is 10, which is written as 'a', followed by 7 as '7'.
            int halfbyte = (data[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            do { 
                if ((0 <= halfbyte) && (halfbyte <= 9)) 
                    buf.append((char) ('0' + halfbyte));
                else 
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = data[i] & 0x0F;
            } while(two_halfs++ < 1);
        } 
        return buf.toString();
    } 
	
	/**
	 * Draws length random bytes and keeps the first length of the 2*length hex digits. For
	 * example, length 8 gives 16 hex characters and keeps 8. Returns null if the generator can't
	 * be obtained.
	 */
	public static String generateNonce(final int length){
		String nonce = null;
		byte[] nonceArray = new byte[length];
		try{
			if (random == null) {
				random = SecureRandom.getInstance("SHA1PRNG");
			}
			random.nextBytes(nonceArray);
			nonce = convertToHex(nonceArray).substring(0, length); 
		}catch(Exception e){
			Log.e(Utils.class.getName(), e.getMessage(), e);
		}
		return nonce;
	}
}
