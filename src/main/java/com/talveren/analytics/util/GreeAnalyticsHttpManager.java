package com.talveren.analytics.util;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * Runs the analytics SDK's HTTP posts, each on its own client with connect and read time-outs.
 * The caller reads or consumes the response's entity.
 */
public final class GreeAnalyticsHttpManager {
    private static final int TIMEOUT_MILLIS = 30 * 1000;

    private GreeAnalyticsHttpManager() {
    }

    public static HttpResponse execute(HttpPost post) throws IOException {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT_MILLIS);
        HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT_MILLIS);
        return client.execute(post);
    }
}
