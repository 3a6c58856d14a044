/*
 * Sends a TextRequest through a MessageExecutor to an in-process HTTP server, which echoes the
 * body prefixed with "echo:" and answers with a status the test chooses. The send helper attaches
 * a listener that records the request and the answer. It then alternately drains the main looper
 * and sleeps until the listener has run or ten seconds pass, so a callback posted to the main
 * thread is delivered. The first test expects one hit, the echoed text and status 200. The second
 * sets status 500 and expects a null answer, the status kept on the request, and as many hits as
 * getMaxConnectionAttempts.
 */
package jp.talveren.networksdk.messageexecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import jp.talveren.networksdk.messageexecutor.request.BaseRequest;
import jp.talveren.networksdk.messageexecutor.response.ResponseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request sent through the MessageExecutor reaches an HTTP server on loopback, and the answer, or
 * the HTTP error, comes back to the request's listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageExecutorTest {
    private HttpServer server;
    /**
     * Incremented on the server thread; the tests compare it to the expected number of attempts.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Read on the server thread when replying, hence volatile.
     */
    private volatile int statusToSend = 200;
    /**
     * The body as the server received it, written on the server thread.
     */
    private volatile String receivedBody;

    /**
     * Written by the listener; send polls answered to know when to stop waiting.
     */
    private TextRequest answeredRequest;
    private String answer;
    private boolean answered;

    /** Sends its text and reads the whole answer as text. */
    static class TextRequest extends BaseRequest<TextRequest, String> {
        /**
         * The full URL, including the svc query, is given by the caller.
         */
        private final String uri;
        private final String text;

        TextRequest(String uri, String text, ResponseListener<TextRequest, String> listener) {
            super(listener);
            this.uri = uri;
            this.text = text;
        }

        @Override
        public String getUri() {
            return uri;
        }

        @Override
        public String getProxyUri() {
            // Returns null, so the request supplies no proxy URI.
            return null;
        }

        @Override
        protected String serializeRequest() {
            // The text is sent exactly as given; the first test checks that the server received it
            // unchanged.
            return text;
        }

        @Override
        protected String deserializeResponse(InputStream in) {
            try {
                // The whole answer is read and decoded as UTF-8; an IOException while reading
                // yields a null answer.
                return new String(readAll(in), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return null;
            }
        }
    }

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/json_gateway", exchange -> {
            hits.incrementAndGet();
            // The body is read before the reply, so receivedBody is set even when the status is an
            // error.
            receivedBody = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            byte[] out = ("echo:" + receivedBody).getBytes(StandardCharsets.UTF_8);
            // The echo body is written whatever the status, including 500.
            exchange.sendResponseHeaders(statusToSend, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void responseReachesTheListener() throws Exception {
        TextRequest request = send("[\"ping\"]");

        assertSame(request, answeredRequest);
        assertEquals("[\"ping\"]", receivedBody);
        assertEquals("echo:[\"ping\"]", answer);
        assertEquals(200, request.getStatus().getResponseCode());
        assertEquals(1, hits.get());
    }

    @Test
    public void httpErrorReachesTheListenerWithItsStatusAfterRetries() throws Exception {
        statusToSend = 500;

        TextRequest request = send("[\"ping\"]");

        assertSame(request, answeredRequest);
        assertNull(answer);
        assertEquals(500, request.getStatus().getResponseCode());
        // The number of hits equals the request's maximum attempts, so every attempt reached the
        // server before the error was reported.
        assertEquals(request.getMaxConnectionAttempts(), hits.get());
    }

    private TextRequest send(String text) throws InterruptedException {
        String uri = "http://127.0.0.1:" + server.getAddress().getPort()
                + "/index.php/json_gateway?svc=BatchController.call_md5_payload";
        TextRequest request = new TextRequest(uri, text, (req, response) -> {
            answeredRequest = req;
            answer = response;
            answered = true;
        });
        MessageExecutor<TextRequest, String> executor = new MessageExecutor<TextRequest, String>(30000, 30000);
        executor.send(request);
        long end = System.currentTimeMillis() + 10000;
        // The loop ends when answered is set or after ten seconds; on a timeout the request is
        // still returned and the assertions fail.
        while (!answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops when read returns 0 or -1.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
