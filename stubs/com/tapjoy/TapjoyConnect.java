package com.tapjoy;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tapjoy SDK's connection. The offer wall service is not rebuilt: the connection
 * logs what it is asked, and showing offers shows nothing.
 */
public final class TapjoyConnect {
    private static final String TAG = "TapjoyConnect";
    private static TapjoyConnect instance;

    private String userId;

    private TapjoyConnect() {
    }

    public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey) {
        getTapjoyConnectInstance();
        Log.i(TAG, "connect requested for app " + appId);
    }

    public static synchronized TapjoyConnect getTapjoyConnectInstance() {
        if (instance == null) {
            instance = new TapjoyConnect();
        }
        return instance;
    }

    public void appPause() {
        Log.d(TAG, "app paused");
    }

    public void appResume() {
        Log.d(TAG, "app resumed");
    }

    public void setUserID(String userID) {
        userId = userID;
    }

    public void showOffers() {
        Log.i(TAG, "no offer wall for user " + userId);
    }
}
