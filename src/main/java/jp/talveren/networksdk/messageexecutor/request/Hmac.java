package jp.talveren.networksdk.messageexecutor.request;

import java.net.HttpURLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * Implementers of the "Hmac" interface must provide a method to authenticate
 * an HttpURLConnection using the HMAC standard for hash-based message authentication.
 */
public interface Hmac {
    void addHmacProperties(HttpURLConnection connection, String payload) throws InvalidKeyException, NoSuchAlgorithmException;
}
