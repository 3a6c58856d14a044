package jp.talveren.marketing.network;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.marketing.utils.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Posts a request's JSON to its URL, as the form field "data", and turns the HTTP answer into a
 * {@link Response}: OK for HTTP 200, FAILED for any other answer or an I/O error, INVALID_REQUEST
 * when the request has no JSON to send.
 */
public class NetworkClient {
    private static final String TAG = NetworkClient.class.getCanonicalName();
    private static final int TIMEOUT_MILLIS = 30 * 1000;

    private final DefaultHttpClient mHttpClient = new DefaultHttpClient();

    public NetworkClient() {
        HttpConnectionParams.setConnectionTimeout(mHttpClient.getParams(), TIMEOUT_MILLIS);
        HttpConnectionParams.setSoTimeout(mHttpClient.getParams(), TIMEOUT_MILLIS);
    }

    public Response send(Request request) {
        JSONObject json = request.toJsonObject();
        if (json == null) {
            return new Response(Response.INVALID_REQUEST);
        }
        try {
            HttpPost post = new HttpPost(request.mUrl);
            List<NameValuePair> form = new ArrayList<NameValuePair>();
            form.add(new BasicNameValuePair("data", json.toString()));
            post.setEntity(new UrlEncodedFormEntity(form, HTTP.UTF_8));
            HttpResponse response = mHttpClient.execute(post);
            int status = response.getStatusLine().getStatusCode();
            // Reading the body releases the connection for the next request.
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity());
            Logger.v(TAG, "Response " + status + " from " + request.mUrl + ": " + body);
            return new Response(status == HttpStatus.SC_OK ? Response.OK : Response.FAILED);
        } catch (Exception e) {
            Logger.ex(TAG, "Request to " + request.mUrl + " failed", e);
            return new Response(Response.FAILED);
        }
    }

    public void close() {
        mHttpClient.getConnectionManager().shutdown();
    }
}
