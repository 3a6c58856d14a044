/*
 * Holds process-wide static state for the advertiser code: the Context read by the request
 * builders and network code, a listener, and the last request and response strings. Every accessor
 * is static, so all callers share one copy of each value.
 */
package com.w3i.advertiser;

import android.content.Context;

public class AdvertiserSharedData {

    /**
     * The context and listener are volatile, so a write on one thread is visible to the others.
     * Request and response are not volatile, although AdvertiserBaseAsyncTask writes the response
     * from onPostExecute.
     */
    private static volatile Context           context    = null;
    private static volatile W3iAdvertiser     listener   = null;
    private static String                     request    = null;
    private static String                     response   = null;

    
    public static Context getContext() {
        return context;
    }

    public static void setContext(final Context context) {
        AdvertiserSharedData.context = context;
    }

    public static W3iAdvertiser getListener() {
        return listener;
    }

    protected static void setListener(final W3iAdvertiser listener) {
        AdvertiserSharedData.listener = listener;
    }

    protected static String getRequest() {
        return request;
    }

    protected static String getResponse() {
        return response;
    }

  
    public static void setRequest(String request) {
        AdvertiserSharedData.request = request;
    }

    protected static void setResponse(String response) {
        AdvertiserSharedData.response = response;
    }
    
}
