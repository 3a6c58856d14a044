package jp.talveren.marketing.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.talveren.marketing.Config;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static Random RAND = null;
    private static final String TAG = Utils.class.getCanonicalName();

    /**
     * Returns the SHA1 of a string
     * @param text
     *            Text to be hashed
     * @return hex encoded SHA1 value
     * @throws UnsupportedEncodingException throw if UTF-8 encoding not found
     * @throws NoSuchAlgorithmException throw if SHA-1 algorithm not found
     */
    public static String SHA1(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return SHA("SHA-1", text);
    }

    /**
     * Returns the SHA of a string
     * @param algorithm
     *            Name of the digest algorithm
     * @param text
     *            Text to be hashed
     * @return hex encoded SHA value
     * @throws UnsupportedEncodingException throw if UTF-8 encoding not found
     * @throws NoSuchAlgorithmException throw if any the algorithm not found
     */
    public static String SHA(String algorithm, String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md;
        md = MessageDigest.getInstance(algorithm);
        byte[] sha1hash;
        byte[] buffer = text.getBytes("UTF-8");
        md.update(buffer, 0, buffer.length);
        sha1hash = md.digest();
        return convertToHex(sha1hash);
    }

    private static String convertToHex(byte[] data) {
        StringBuffer buf = new StringBuffer();
        for (byte b : data) {
          // Emits the high nibble first and then the low nibble, two lower-case characters per
          // byte, e.g. 0x3F gives "3f".
          int halfbyte = (b >>> 4) & 0x0F;
          int twoHalfBytes = 0;
          do {
            buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char)('0' + halfbyte) : (char)('a' + (halfbyte - 10)));
            halfbyte = b & 0x0F;
          } while(twoHalfBytes++ < 1);
        }
        return buf.toString();
    }

    public interface GeneralCallbackHandler {
        public void handleResponse(Object responseObject, String type);
    }

    /**
     * Convenience methods to read the version number from the underlying android bundle
     *
     * @param activity
     *            The activity for which to get the version.
     * @return The version name of the application, or an empty string if it cannot be read
     */
    public static String bundleVersion(Activity activity) {
        String appVersion = "";
        try {
            appVersion = activity.getApplicationContext().getPackageManager()
                    .getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.ex(TAG, "Error getting bundle version", e);
        }
        return appVersion;
    }

    /**
     * Encrypts a value with the given key. If the key is empty, the value is returned unchanged.
     *
     * @param plainText
     *            Text to be encrypted
     * @param encryptKey
     *            The key to use when encrypting the value.
     * @return A String which contains the encrypted value in a base64 encoded format
     */
    public static String encryptValue(String plainText, String encryptKey) {
        // A null plainText or an empty key gives back plainText unchanged, so the result may not
        // be encrypted at all.
        String logValue = null;
        if (plainText != null && !TextUtils.isEmpty(encryptKey)) {
            // getBytes() uses the platform default charset. The key bytes must be 16, 24 or 32
            // long for AES, or the inner call logs the error and returns null.
            logValue = encryptValue(plainText.getBytes(), encryptKey.getBytes());
        } else logValue = plainText;
        return logValue;
    }

    /**
     * Encrypts a value with AES/CBC, prefixing the random IV to the cipher text.
     *
     * @param plainText
     *            Text to be encrypted
     * @param encryptKey
     *            The key to use when encrypting the value.
     * @return A String which contains the encrypted value in a base64 encoded format
     */
    @SuppressLint("TrulyRandom")
    public static String encryptValue(byte[] plainText, byte[] encryptKey) {
        String logValue = null;
        if (plainText != null) {
            try {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
                byte[] ivBytes = new byte[16];
                new SecureRandom().nextBytes(ivBytes); // fill with random bytes

                IvParameterSpec ips = new IvParameterSpec(ivBytes);
                SecretKeySpec sks = new SecretKeySpec(encryptKey, "AES");
                cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, sks, ips);
                byte[] cipherText = cipher.doFinal(plainText);
                // The output layout is a 16-byte IV followed by the ciphertext. A decryptor must
                // split off the first 16 bytes after Base64 decoding. For example, a 20-byte input
                // pads to 32 bytes of ciphertext, making 48 bytes before encoding.
                byte[] completeMessage = new byte[cipherText.length + ivBytes.length];

                System.arraycopy(ivBytes, 0, completeMessage, 0, ivBytes.length);
                System.arraycopy(cipherText, 0, completeMessage, ivBytes.length, cipherText.length);

                // NO_WRAP keeps the result on a single line with no newlines.
                logValue = Base64.encodeToString(completeMessage, Base64.NO_WRAP);
            } catch (Exception e) {
                // On any failure the method returns null rather than throwing.
                Logger.ex(TAG, "Error Encrypting value", e);
            }
        }
        return logValue;
    }

    /**
     * Ensures that the JSON data is formated with lower case keys
     *
     * @param inObj: Object containg the JSON data which needs to be normalized
     * @return JSONObject using lower case Keys.
     */
    public static JSONObject getJSONWithLowerCaseKeys(JSONObject inObj) throws JSONException {
        // If two keys differ only in case, such as "Id" and "ID", they collapse into one entry and
        // the one iterated last wins.
        JSONObject outObj = new JSONObject();
        Iterator<String> it = inObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            // Locale.US keeps lower-casing independent of the device locale, so that, for example,
            // "I" does not become a dotless i in Turkish.
            outObj.put(key.toLowerCase(Locale.US), inObj.get(key));
        }
        return outObj;
    }

    /**
     * Generates a random hex encoded nonce. The given number of random bytes is
     * hex encoded and trimmed to that many characters.
     *
     * @param kSizeBytes
     *            Number of random bytes, and length of the returned nonce.
     * @return The hex encoded nonce, or null on error.
     */
    public static String generateNonce(int kSizeBytes) {
        // Hex doubles the length, so only the first half of the random bytes reach the result.
        // With kSizeBytes 8, 16 hex characters are produced and 8 are kept. A negative size throws
        // at the array allocation, outside the try.
        byte[] bNonce = new byte[kSizeBytes];
        String nonce = null;
        try {
            // The generator is created lazily and shared. This is not synchronized, so concurrent
            // first calls may each create one.
            if(null == RAND) {
                RAND = SecureRandom.getInstance("SHA1PRNG");
            }
            RAND.nextBytes(bNonce);
            nonce = convertToHex(bNonce).substring(0, kSizeBytes);
        } catch (Exception e) {
            Log.e(Utils.class.getName(), e.getMessage(), e);
            nonce = null;
        }

        return nonce;
    }

    public static boolean isInternetConnected(Context ctx) {
        // A null context skips the quick check and goes straight to the HTTP probe.
        if(ctx != null) {
            // First take care of the easy scenarios
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm != null) {
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                if(!isConnected) {
                    Logger.i(TAG, "Connection test, connected=false");
                    return false;
                }
            }
        }
        // Try to actually access the Internet to make sure.
        boolean result = false;
        // A real POST is sent on the calling thread, so this must not run on the UI thread. Only a
        // 200 response counts as connected.
        HttpPost httppost = new HttpPost(Config.CHECK_CONNECTION_URL);
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response = null;
        try {
            response = httpclient.execute(httppost);
            result = null != response && null != response.getStatusLine() && HttpStatus.SC_OK == response.getStatusLine().getStatusCode();
        } catch (IllegalStateException e) {
            result = false;
        } catch (UnknownHostException e) {
            result = false;
        } catch (Exception e) {
            result = false;
        } finally {
            // The response body is consumed and the connection manager shut down on every path, so
            // each call releases its own client.
            if(response != null && response.getEntity() != null) {
                try {
                    response.getEntity().consumeContent();
                } catch(Exception e) {
                    // Ignore
                }
            }
            httpclient.getConnectionManager().shutdown();
        }

        Logger.i(TAG, "Connection test, connected="+ result);
        return result;
    }
    
    public static long getFileSizeinMb(File file) {
        if (null == file) {
            return 0;
        }
        // Integer division rounds down, so any file under 1 MiB reports 0.
        return file.length() / (1024 * 1024);
    }
}
