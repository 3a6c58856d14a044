package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Flurry's AppCircle offers. The ad service is not rebuilt, so no offer is served;
 * user cookies are kept as given.
 */
public class AppCircle {
    private final Map<String, String> userCookies = new HashMap<String, String>();

    public List<Offer> getAllOffers(String hook) {
        return new ArrayList<Offer>();
    }

    /** No offer is served, so there is none to accept. */
    public void acceptOffer(Context context, long offerId) {
    }

    public void addUserCookie(String key, String value) {
        userCookies.put(key, value);
    }

    public void clearUserCookies() {
        userCookies.clear();
    }
}
