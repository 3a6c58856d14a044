/*
 * Runs GreeAnalyticMarketing against an in-process HTTP server on a loopback port. The server's
 * status endpoint answers 503 until the test sets online, its /v1 endpoint records each upload
 * body, and its marketing endpoint accepts anything. The test points the Config URLs at this
 * server and sends one event. It waits until the database holds two events and the sync thread has
 * gone idle after at least one status check. It then sets online, broadcasts a connectivity
 * change, and waits for an upload to arrive and the database to empty. Fields touched by server
 * threads are volatile, atomic or copy-on-write.
 */
package jp.talveren.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import jp.talveren.legendsatwar.R;
import jp.talveren.marketing.data.db.DBProvider;
import jp.talveren.marketing.sync.SyncService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Analytics events are stored while the analytics server can't be reached, and uploaded to the
 * analytics URL (a loopback server here) once the sync service's network receiver hears that the
 * connection is back.
 */
@RunWith(RobolectricTestRunner.class)
public class GreeAnalyticMarketingTest {
    private HttpServer server;
    /**
     * Written by the test thread and read on the server's handler thread, hence volatile.
     */
    private volatile boolean online = false;
    /**
     * Counts status requests; syncThreadIsIdle uses it to tell whether the sync thread is still
     * polling.
     */
    private final AtomicInteger statusChecks = new AtomicInteger();
    /**
     * Added to on the server thread and read by the test thread, so a concurrent list is used.
     */
    private final List<String> uploads = new CopyOnWriteArrayList<String>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 requests the default queue
        // length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/admin/status", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                statusChecks.incrementAndGet();
                // Returns 503 until online becomes true and 200 afterwards; the body is the same
                // in both cases.
                reply(exchange, online ? 200 : 503, "{\"status\":\"ok\"}");
            }
        });
        server.createContext("/v1", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                uploads.add(read(exchange.getRequestBody()));
                reply(exchange, 200, "{\"errors\":0}");
            }
        });
        server.createContext("/index.php/leviathan/marketing", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // The request body is read in full before the reply is sent.
                read(exchange.getRequestBody());
                reply(exchange, 200, "{}");
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // The sync thread is stopped before the server, so it is not left polling a closed port
        // into the next test.
        if (SyncService.getInstance() != null) {
            SyncService.getInstance().forceStop();
        }
        server.stop(0);
    }

    @Test
    public void eventIsStoredThenUploadedWhenTheNetworkReturns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Config config = new Config(context, R.raw.gree_marketing);
        // Constructing Config sets this static from R.raw.gree_marketing, which the assert
        // confirms; the overrides below must therefore come after the constructor, or they would
        // be replaced.
        assertEquals("http://127.0.0.1:8080/v1", Config.ANALYTICS_URL);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Config.ANALYTICS_URL = base + "/v1";
        Config.MARKETING_URL = base + "/index.php/leviathan/marketing";
        Config.CHECK_CONNECTION_URL = base + "/index.php/admin/status";
        // A minimum of one event and no request delay let a sync start as soon as the event is
        // stored.
        config.syncStartMinEventCount = 1;
        config.requestDelayMillis = 0;

        GreeAnalyticMarketing marketing = GreeAnalyticMarketing.getInstance();
        marketing.init(context, config);
        marketing.activityStart(context);
        marketing.send(context, GreeMapBuilder.createEvent("ui_event", "button", "shop").build());

        // The session's marketing event and the analytic event are stored; the server is offline
        // and the sync thread has gone back to waiting.
        waitUntil(new Condition() {
            public boolean holds() throws InterruptedException {
                // Two rows: the session's marketing event plus the ui_event sent above.
                return DBProvider.getInstance() != null && DBProvider.getInstance().getCount() == 2
                        && statusChecks.get() >= 1 && syncThreadIsIdle();
            }
        });
        assertTrue(uploads.isEmpty());

        online = true;
        // Receivers run on the main looper, so it is idled right after the broadcast to deliver
        // it.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(new Condition() {
            public boolean holds() {
                return !uploads.isEmpty() && DBProvider.getInstance().getCount() == 0;
            }
        });

        String data = uploads.get(0);
        assertTrue(data.startsWith("data="));
        // The body is "data=" followed by URL-encoded JSON; substring(5) drops exactly those five
        // characters. The payload inside is itself a JSON string and is parsed again.
        JSONObject request = new JSONObject(URLDecoder.decode(data.substring(5), "UTF-8"));
        JSONObject payload = new JSONObject(request.getString("payload"));
        JSONObject event = payload.getJSONObject("log_data").getJSONArray("events").getJSONObject(0);
        assertEquals("ui_event", event.getString("_type"));
        assertEquals("shop", event.getJSONObject("_data").getString("button"));
    }

    private interface Condition {
        boolean holds() throws InterruptedException;
    }

    /**
     * Idle means the sync thread is WAITING and no new status check arrived during a 300 ms
     * window; a thread that is still retrying would add checks.
     */
    private boolean syncThreadIsIdle() throws InterruptedException {
        int checks = statusChecks.get();
        Thread.sleep(300);
        return SyncService.getInstance().getState() == Thread.State.WAITING && statusChecks.get() == checks;
    }

    private static void waitUntil(Condition condition) throws InterruptedException {
        // The deadline is 15 seconds; once it passes, the assert inside the loop fails with "timed
        // out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops when read returns 0 or -1.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        // The exact byte length is sent as Content-Length before the body is written.
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
