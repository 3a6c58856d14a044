package jp.talveren.networksdk.messageexecutor.request;

import java.net.HttpURLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * BaseHmac provides a common HMAC implementation.  HMAC provides a mechanism
 * for message authentication using cryptographic hash functions.
 *
 * BaseHmac implements everything except {@code getHmacKey()}, {@code getHmacAlgorithm()},
 * {@code getEndpoint()} and {@code getServerTime()}, which must be implemented by subclasses.
 */
public abstract class BaseHmac implements Hmac {
    private static final String simpleClassName = BaseHmac.class.getSimpleName();

    /**
     * Returns a byte array containing the HMAC key. (required)
     */
    public abstract byte[] getHmacKey();

    /**
     * Returns the algorithm used for hash generation.  (required)
     */
    public abstract String getHmacAlgorithm();

    public abstract String getEndpoint();

    public abstract long getServerTime();

    public static void clearCharArray(char[] array) {
        Arrays.fill(array, '\0');
    }

    public static void clearByteArray(byte[] array) {
        Arrays.fill(array, (byte)0);
    }

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private static String toHexString(byte[] bytes) {
        char[] cArray = new char[bytes.length * 2];
        int tempChar = 0;
        for (int byteNumber = 0; byteNumber < bytes.length; byteNumber++) {
            tempChar = bytes[byteNumber] & 0xFF;
            cArray[(byteNumber * 2)]     = HEX_DIGITS[tempChar >>> 4];
            cArray[(byteNumber * 2) + 1] = HEX_DIGITS[tempChar & 0x0F];
        }

        return new String(cArray);
    }

    /**
     * Generates and returns an HMAC signature using the supplied payload and timestamp.
     * The signature is then used to verify the request.
     */
    public String getSignature(String payload, long serverTimestamp) throws InvalidKeyException, NoSuchAlgorithmException {
        // get Hmac bytes from subclass
        byte[] hmacKey = getHmacKey();

        SecretKeySpec keySpec = new SecretKeySpec(hmacKey, getHmacAlgorithm());
        clearByteArray(hmacKey);

        String signed = serverTimestamp + getEndpoint() + payload;

        Mac mac = Mac.getInstance(getHmacAlgorithm());
        mac.init(keySpec);
        mac.update(signed.getBytes());

        return toHexString(mac.doFinal());
    }

    @Override
    public void addHmacProperties(HttpURLConnection connection, String payload) throws InvalidKeyException, NoSuchAlgorithmException {
        long serverTimestamp = getServerTime();
        connection.addRequestProperty("X-Signature", getSignature(payload, serverTimestamp));
        connection.addRequestProperty("X-Timestamp", Long.toString(serverTimestamp));
    }
}
