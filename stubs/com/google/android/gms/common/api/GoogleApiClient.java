package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' GoogleApiClient: the connection the Games calls go through.
 */
public interface GoogleApiClient {
    boolean isConnected();

    void connect();

    void disconnect();
}
