/*
 * Follows an HTTP redirect chain off the UI thread and reports the last URI reached.
 * doInBackground calls fetchRedirect hop by hop until no Location header appears. fetchRedirect
 * sends a HEAD request with automatic redirects off. onPostExecute passes the result to the
 * listener as a string, or null. One DefaultHttpClient, built in the constructor with an rtsp
 * scheme registered, serves every hop.
 */
package com.w3i.offerwall.communication;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.w3i.common.OnTaskCompletedListener;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

public class HttpRedirectResolver extends AsyncTask<Uri, Integer, Uri> {

    public static final String USER_AGENT_HEADER = "User-Agent";

    public static final String LOCATION_HEADER = "location";

    public static final String RTSP_PROTOCOL = "rtsp";

    public static final int RTSP_PORT = 554;

    private final String userAgent;
    private final DefaultHttpClient httpClient;

    private OnTaskCompletedListener taskCompletedListener = null;

    /**
     * A null user agent means no User-Agent header is set explicitly on the HEAD requests.
     */
    public HttpRedirectResolver(final OnTaskCompletedListener mTaskCompletedListener) {
        this(null, mTaskCompletedListener);
    }

    public HttpRedirectResolver(final String mUserAgent, final OnTaskCompletedListener mTaskCompletedListener) {
        Log.d("HttpRedirectResolver", "setting user agent for redirect resolver to " + mUserAgent);
        this.userAgent = mUserAgent;
        this.taskCompletedListener = mTaskCompletedListener;

        httpClient = new DefaultHttpClient();
        // load scheme registry for later use in fetching the redirects
        final Scheme rtspScheme = new Scheme(RTSP_PROTOCOL, new PlainSocketFactory(), RTSP_PORT);
        httpClient.getConnectionManager().getSchemeRegistry().register(rtspScheme);
    }

    @Override
    protected Uri doInBackground(final Uri... uriInput) {

        // Stays null for an empty varargs call, so the listener receives null.
        Uri finalUri = null;

        if(uriInput.length != 0) {

            if(uriInput.length > 1) {
                throw new IllegalStateException("only one uri can be processed at a time");
            }

            final Uri uri = uriInput[0];

            Log.d("HttpRedirectResolver", "resolving uri: "+uri);
            finalUri = uri;

            // redirectUri is the next URI to query, and finalUri is the last non-null one reached.
            // For a→b→c where c has no Location, finalUri ends as c.
            Uri redirectUri = uri;
            while (redirectUri != null) {

                // Checked before each hop, so cancel() stops the chain between requests.
                if(isCancelled()) {
                    return null;
                }

                try {
                    redirectUri = fetchRedirect(redirectUri);
                } catch(Exception e) {
                    Log.e("HttpRedirectResolver", "could not get redirect for uri: " + redirectUri, e);
                    return redirectUri;
                }

                if(redirectUri != null) {
                    Log.d("HttpRedirectResolver", "found redirect: " + redirectUri);
                    finalUri = redirectUri;
                }

            }

            // Cancellation during the final request still discards the result.
            if(isCancelled()) {
                finalUri = null;
            }
        }

        return finalUri;
    }

    @Override
    protected void onPostExecute(final Uri mFinalUri) {
        if(taskCompletedListener != null) {
            if(mFinalUri == null) {
                taskCompletedListener.onTaskCompleted(null);
            } else {
                taskCompletedListener.onTaskCompleted(mFinalUri.toString());
            }
        }
        super.onPostExecute(mFinalUri);
    }

    private Uri fetchRedirect(final Uri uri) throws IOException {

        Uri redirectUri = null;
        // rtsp URIs count as final: no request is sent and null ends the loop. A URI without a
        // scheme makes getScheme() null and throws here, and doInBackground returns that URI.
        if(!uri.getScheme().equals(RTSP_PROTOCOL)) {

            final HttpHead httpHead = new HttpHead(uri.toString());
            if (userAgent != null) {
                httpHead.setHeader(USER_AGENT_HEADER, userAgent);
            }
            // Turns off the client's own redirect following so the 3xx response and its Location
            // header reach this code.
            HttpClientParams.setRedirecting(httpHead.getParams(), false);

            final HttpResponse response = httpClient.execute(httpHead);
            final Header locationHeader = response.getFirstHeader(LOCATION_HEADER);

            if (locationHeader != null) {
                redirectUri = Uri.parse(httpHead.getURI().resolve(locationHeader.getValue()).toString());
            }
        }
        return redirectUri;
    }

}
