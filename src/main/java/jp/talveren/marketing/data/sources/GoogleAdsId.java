/*
 * Looks up the advertising identifier through reflection, so the class works without the Play
 * Services library at compile time. getAdvertisingId loads the client class and calls its static
 * getAdvertisingIdInfo, then calls getId on the returned info object. Only a String result is
 * accepted. Any failure is logged and yields null.
 */
package jp.talveren.marketing.data.sources;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jp.talveren.marketing.utils.Logger;

/**
 * This class retrieves the Google Advertising Identifier on devices supporting Google Play Services.
 */
public class GoogleAdsId {
    private static final String TAG = GoogleAdsId.class.getCanonicalName();

    public String getAdvertisingId(Context context) {
        String advertisingId = null;
        // Google Advertising ID
        try {
            Class<?> acClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method getAdvertisingIdInfoMethod = acClass.getDeclaredMethod("getAdvertisingIdInfo", Context.class);
            // The receiver is null because getAdvertisingIdInfo is static. Its result is the Info
            // object that getId is invoked on below.
            Object advertisingInfo = getAdvertisingIdInfoMethod.invoke(null, context);

            // The nested class is named with '$', the binary name form that Class.forName
            // requires.
            Class<?> infoClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
            Method getIdMethod = infoClass.getDeclaredMethod("getId");
            Object advertisingIdObj = getIdMethod.invoke(advertisingInfo);
            if (advertisingIdObj != null && advertisingIdObj instanceof String) {
                advertisingId = (String) advertisingIdObj;
                Logger.d(TAG, "Advertising ID: " + advertisingId);
            }
        } catch (ClassNotFoundException e) {
            Logger.ex(TAG, "Failed to get advertising ID ", e);
        } catch (NoSuchMethodException e) {
            Logger.ex(TAG, "Failed to get advertising ID ", e);
        } catch (IllegalAccessException e) {
            Logger.ex(TAG, "Failed to get advertising ID ", e);
        } catch (IllegalArgumentException e) {
            Logger.ex(TAG, "Failed to get advertising ID ", e);
        } catch (InvocationTargetException e) {
            // An exception thrown inside getAdvertisingIdInfo or getId arrives here wrapped. In
            // every catch branch advertisingId stays null.
            Logger.ex(TAG, "Failed to get advertising ID ", e);
        }
        return advertisingId;
    }
}
