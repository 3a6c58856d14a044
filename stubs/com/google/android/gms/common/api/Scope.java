package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Scope: an OAuth 2.0 scope URI.
 */
public final class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
