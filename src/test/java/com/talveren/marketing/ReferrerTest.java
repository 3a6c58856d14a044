/*
 * Covers two paths for the install referrer. The first is a conversion-tracking post to a local
 * HTTP server built on the JDK's com.sun.net.httpserver. The second is the install broadcast
 * receiver, which stores the referrer only while it is enabled.
 */
package com.talveren.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talveren.marketing.controller.MarketingController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The install referrer is recorded: the marketing controller keeps it and sends it with the
 * conversion tracking request, and the Google Analytics install receiver passes it on only while
 * enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void conversionTrackingSendsTheRecordedReferrer() throws Exception {
        // A thread-safe list, because the server's handler thread adds to it while the test thread
        // polls it.
        final List<String> posts = new CopyOnWriteArrayList<String>();
        // Port 0 lets the system choose a free port, which is read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/marketing", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String request = read(exchange.getRequestBody());
                byte[] body = "{}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
                // The body is recorded only after the reply is sent and the stream closed, so the
                // reply has gone out by the time the poll sees the entry.
                posts.add(request);
            }
        });
        server.start();
        try {
            MarketingController.getMarketingInstance().setServerUrl(null,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/marketing");
            // Set before the tracking call; the payload asserted below is expected to carry it.
            MarketingController.setReferrer(context, "utm_source=ads");
            MarketingController.conversionTrackAllNetworks(context, "game-key", "secret");

            long end = System.currentTimeMillis() + 15000;
            // Each pass advances the main looper by one simulated second. The test fails once 15
            // real seconds pass without a post.
            while (posts.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
        } finally {
            server.stop(0);
        }

        Map<String, String> form = new HashMap<String, String>();
        for (String field : posts.get(0).split("&")) {
            // Splits at the first '=' only, so values containing '=' stay whole; each value is
            // then URL-decoded once.
            String[] pair = field.split("=", 2);
            form.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
        }
        JSONObject payload = new JSONObject(form.get("payload"));
        // After one decoding of the form, the referrer still reads utm_source%3Dads, so it was
        // encoded once more inside the JSON payload.
        assertEquals("utm_source%3Dads", payload.getString("referrer"));
        assertEquals("game-key", payload.getString("game_public_key"));
        // Only the token's length, 64 characters, is checked, not its value.
        assertEquals(64, form.get("token").length());
    }

    @Test
    public void installReceiverPassesTheReferrerOnOnlyWhileEnabled() {
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ads");
        GoogleAnalyticsInstallReceiver receiver = new GoogleAnalyticsInstallReceiver();

        receiver.onReceive(context, install);
        // Before setEnabled(true), the broadcast leaves no referrer in the preferences.
        assertNull(context.getSharedPreferences("google_analytics", 0).getString("referrer", null));

        GoogleAnalyticsInstallReceiver.setEnabled(true);
        try {
            receiver.onReceive(context, install);
        } finally {
            // Reset in finally so that the static enabled flag does not carry over into other
            // tests.
            GoogleAnalyticsInstallReceiver.setEnabled(false);
        }
        assertEquals("utm_source=ads", context.getSharedPreferences("google_analytics", 0).getString("referrer", null));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 or 0, appending only the bytes each call filled.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
