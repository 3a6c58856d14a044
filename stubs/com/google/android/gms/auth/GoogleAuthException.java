package com.google.android.gms.auth;

/**
 * Stand-in for Google Play services' GoogleAuthException: an OAuth token could not be had.
 */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
