/*
 * Sends a form-encoded request on a background thread to a URI that the marketing controller
 * builds, then records the outcome in shared preferences. doInBackground passes the first entity
 * to performRequest. performRequest builds the request, and executeRequest runs it and stores the
 * response body on the controller. performRequest then branches on the status code. A 200 tells
 * the controller that the conversion succeeded, registers conversion tracking and clears the two
 * first-run keys; any other outcome goes through handleErrorResponse, which caches the first-run
 * flag. logResponseMessage reads back the body that executeRequest stored, so it must run after
 * executeRequest.
 */
package com.talveren.marketing.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.talveren.marketing.controller.MarketingController;
import com.talveren.marketing.util.Logger;
import com.talveren.marketing.util.PreferencesManager;
import com.talveren.marketing.util.Utils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequestHandler extends AsyncTask<UrlEncodedFormEntity, Void, Void> {
    private final static String logTag = HttpRequestHandler.class.getSimpleName();
    /**
     * Selects the request type in buildRequest; any value other than HTTP_GET produces a POST.
     */
    protected static final int HTTP_GET = 0;
    protected static final int HTTP_POST = 1;
    /**
     * Starts false; in this class it is only read, by isExpectedResponseToggle.
     */
    protected boolean expectedResponseToggle = false;

    /**
     * Returns a default HTTP client
     *
     * @return DefaultHttpClient
     */
    public static DefaultHttpClient getDefaultHttpClient() {

        // A new client is built for each call, so no connection state is shared between requests.
        return new DefaultHttpClient();
    }

    /**
     * A GET ignores the entity. A POST attaches the entity only when it is non-null, so HTTP_POST
     * with a null entity sends a POST with no body.
     */
    private static HttpRequestBase buildRequest(String uri, int httpProtocolConstant, HttpEntity entity) {
        HttpRequestBase httpRequest;
        if (httpProtocolConstant == HTTP_GET) {
            httpRequest = new HttpGet(uri);
        } else {
            httpRequest = new HttpPost(uri);
            if (entity != null) ((HttpPost) httpRequest).setEntity(entity);
        }

        return httpRequest;
    }

    /**
     * responseCode stays 0 unless a status line is read, and logResponseMessage leaves out the
     * status code when it is 0. Any exception, including one from createUri, is logged and
     * swallowed here, and logResponseMessage is then skipped.
     */
    private void performRequest(Context context, int httpProtocolConstant, HttpEntity entity) {
        int responseCode = 0;
        boolean success = false;
        String reason = null;
        Logger.i(logTag, "First Run");
        try {
            String uri = MarketingController.getMarketingInstance().createUri();

            Logger.i(logTag, "Request URL: " + uri);

            HttpRequestBase httpRequest = buildRequest(uri, httpProtocolConstant, entity);

            HttpClient client = HttpRequestHandler.getDefaultHttpClient();

            // This is null when client.execute throws, which leads into the first branch below.
            HttpResponse response = executeRequest(httpRequest, client);

            if (response == null) {
                reason = "Response Null";
                // responseCode is still 0 at this point, so the error log shows 0.
                handleErrorResponse(context,responseCode);

            } else if (response.getStatusLine() == null) {
                reason = "Response Status Line Null";
                handleErrorResponse(context,responseCode);

            } else {
                responseCode = response.getStatusLine().getStatusCode();
                // Only exactly 200 counts as success; any other code, including other 2xx values,
                // goes to an error branch.
                if (responseCode == 200) {
                    success = true;
                    
                    // The controller is notified before the local preference changes below are
                    // made.
                    MarketingController.getMarketingInstance().onConversionSuccess();
                    
                    Utils.registerConversionTracking(context);
                    
                    // Removing both first-run keys resets the guard in handleErrorResponse, so a
                    // later failure caches the first-run flag again.
                    SharedPreferences.Editor edit = PreferencesManager.getSharedPreferencesEditor(context);
                    edit.remove(MarketingController.readCacheAppFirstRun);
                    edit.remove(MarketingController.appFirstRun);
                    edit.commit();
                    
                } 
                else if(responseCode == 502){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 400){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 409){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 417){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 424){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 403){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 504){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 410){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 505){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 419){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 500){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 420){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 405){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 406){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 416){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 404){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 501){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 402){
                	handleErrorResponse(context,responseCode);
                }
                else if(responseCode == 412
                	|| responseCode ==  408
                	|| responseCode ==  413
                	|| responseCode ==  503
                	|| responseCode ==  422
                	|| responseCode ==  401){
                	handleErrorResponse(context,responseCode);
                }
                else{
                	handleErrorResponse(context,responseCode);
                }
            }

            // Runs for success, null-response and error outcomes; it does not run only when an
            // exception is thrown.
            logResponseMessage(success, responseCode, reason);


        } catch (Exception e) {
        	
            Log.e(logTag, e.getMessage(), e);
        }
    }  
    
    /**
     * readCacheAppFirstRun works as a write-once guard. On the first failure, it is set to true
     * and appFirstRun stores the controller's current first-run value. On later failures nothing
     * is written until a 200 removes both keys. The response code is used only for the log.
     */
    private static void handleErrorResponse(Context context, int httpResponseCode) {
    	boolean appFirstRunCache = PreferencesManager.getSharedPreferences(context).getBoolean(MarketingController.readCacheAppFirstRun, false);
    	if(!appFirstRunCache){
    		PreferencesManager.setPreference(MarketingController.readCacheAppFirstRun, true, context);
    		PreferencesManager.setPreference(MarketingController.appFirstRun, MarketingController.getIsAppFirstRun(), context);
    	}
    	Log.e(logTag, "Http respnse code" + httpResponseCode);
	}

	/**
	 * Example: success with code 200, body "ok" and a null reason gives "Response Success: Status
	 * Code 200, Body content: ok". A null response with no stored body and the reason "Response
	 * Null" gives "Response Failed: Response Null", because a code of 0 is left out and the reason
	 * is appended with no separator.
	 */
	protected static void logResponseMessage(boolean success, int responseCode, String reason) {
    	StringBuilder message = new StringBuilder("Response ");
    	if(success){
    		message.append("Success: ");
    	}
    	else{
    		message.append("Failed: ");
    	}
        if(responseCode > 0){
        	 message.append("Status Code ").append(responseCode);
        }
        // This is whatever was last stored on the controller. executeRequest stores a body only
        // when the response has an entity, so this can hold text from an earlier request.
        String responseBody = MarketingController.getMarketingInstance().getEntityResponse();
        if(responseBody != null){
        	message.append(", Body content: ").append(responseBody);
        }


        if(reason == null){
            Logger.i(logTag, message.toString());
        }
        else{
            Logger.i(logTag, message.append(reason).toString());
        }
    }



    /**
     * Reads the whole entity into a String and hands it to the controller. Any exception is
     * logged, and the method returns the response obtained so far: null if execute threw, or the
     * response itself if reading the body failed.
     */
    protected static HttpResponse executeRequest(HttpRequestBase httpRequest, HttpClient client) {
        HttpResponse response = null;
        try {

            response = client.execute(httpRequest);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                String entityString = EntityUtils.toString(entity);
                MarketingController.getMarketingInstance().setEntityResponse(entityString);
            }
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }
        return response;
    }

    protected boolean isExpectedResponseToggle() {
        return expectedResponseToggle;
    }

    @Override
    protected Void doInBackground(UrlEncodedFormEntity... urls) {
        // Only the first entity is sent, and the call is always a POST. Calling the task with no
        // arguments throws ArrayIndexOutOfBoundsException here, outside performRequest's catch.
        performRequest(MarketingController.getMarketingInstance().getBaseContext(), HTTP_POST, urls[0]);

        return null;
    }

}
