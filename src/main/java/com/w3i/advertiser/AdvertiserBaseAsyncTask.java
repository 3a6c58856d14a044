/*
 * Posts a prepared body to a URL on a background thread, then reports the outcome on the main
 * thread. doInBackground hands url and body to HttpConnectionManager and turns any failure into a
 * null response. onPostExecute stores that response, null included, in AdvertiserSharedData. When
 * the response contains "SUCCESS" it clears the "FirstRun" preference and calls the listener with
 * true; otherwise it calls the listener with false.
 */
package com.w3i.advertiser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.w3i.common.Log;

public class AdvertiserBaseAsyncTask extends AsyncTask<String, String, String> {

    private String url = null;
    private String body = null;
    private W3iAdvertiser listener = null;
    private SharedPreferences preferences;

    public AdvertiserBaseAsyncTask(final Context context, final W3iAdvertiser listener, final String url, final String body) {
        this.url = url;
        this.body = body;
        this.listener = listener;
        // The preferences object is taken here because onPostExecute needs it after the request
        // ends; the Context itself is not kept.
        this.preferences = context.getSharedPreferences("com.w3i.advertiser", Context.MODE_PRIVATE);
    }

    @Override
    protected String doInBackground(final String... params) {
        String response = null;
        try {
            HttpConnectionManager mgr = new HttpConnectionManager(); 
            // Any exception, including the unchecked rethrows from HttpConnectionManager, is
            // caught below, leaving response null.
            response = mgr.executeServerRequest(this.url, this.body);
        } catch (Exception e) {
            Log.e("Exception caught: " + e);
            e.printStackTrace();
        }
          
        return response;
    }

    @Override
    protected void onPostExecute(final String response) {
        final String s = response; 
        AdvertiserSharedData.setResponse(s);
        // This is a substring test, so a body such as {"Status":"SUCCESS"} passes, and so does any
        // other body that contains the word.
        if (response != null && response.contains("SUCCESS")) {
            preferences.edit().putBoolean("FirstRun", false).commit();
            if (this.listener != null) {
                this.listener.onActionComplete(true);
            }
        }
        else {
            if (this.listener != null) {
                this.listener.onActionComplete(false);
            }           
        }
    }
}
