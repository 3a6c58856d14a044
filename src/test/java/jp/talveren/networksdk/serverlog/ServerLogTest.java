/*
 * Points ServerLog at an in-process HTTP server through LoopbackConfig, whose fixed values appear
 * in the expected message, and captures each request body in a queue. The posted body is a single
 * form field, message, whose URL-decoded value is a comma-separated list of key=value fields that
 * starts with the message, its type and its tag. Each test calls ServerLog and then waits up to
 * ten seconds on the queue, because the body may arrive from another thread. The crash test turns
 * compression on and expects the message field to hold the Base64 encoding of the BZip2-compressed
 * text.
 */
package jp.talveren.networksdk.serverlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ServerLog posts each message, as one form field, to the log URL of its config (a server on
 * loopback here); crash reports are compressed when the config asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLogTest {
    private HttpServer server;
    /**
     * A blocking queue lets the test wait for a body arriving on the server thread; with a
     * capacity of 10, add throws once it is full.
     */
    private final BlockingQueue<String> bodies = new ArrayBlockingQueue<String>(10);
    /**
     * Read by LoopbackConfig whenever compression is asked about, so a test can switch it on
     * before logging.
     */
    private boolean compressCrashes;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/logger/log_simple_message", exchange -> {
            bodies.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The config is set after start, because getFullServerURL reads the bound port; "crashtag"
        // is the tag the crash test expects.
        ServerLog.setLoggerConfig(new LoopbackConfig(), "crashtag");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void errorIsSentToTheLogUrl() throws Exception {
        ServerLog.error("Battle", "line one\nline two");

        String body = bodies.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing reached the log server", body);
        assertTrue(body, body.startsWith("message="));
        String fields = URLDecoder.decode(body.substring("message=".length()), "UTF-8");
        // The newline in the message appears as a backslash followed by n, so the whole record
        // stays on one line.
        assertTrue(fields, fields.startsWith("message=line one\\nline two,message_type=error,message_tag=Battle,udid=uuid-1,"));
        // The record ends with version "1.0", build "7" and data version "dr_1" from
        // LoopbackConfig; the fields in between are not checked.
        assertTrue(fields, fields.endsWith("client_version=1.0,client_build=7,client_data_version=dr_1"));
    }

    @Test
    public void crashIsSentCompressedWithTheCrashTag() throws Exception {
        compressCrashes = true;

        ServerLog.crash("STACK_TRACE := boom");

        String fields = URLDecoder.decode(bodies.poll(10, TimeUnit.SECONDS).substring("message=".length()), "UTF-8");
        // The compressed text lies between the leading "message=" and the crash type and tag
        // fields that follow it.
        String encoded = fields.substring("message=".length(), fields.indexOf(",message_type=crash,message_tag=crashtag,"));
        // Decoding reverses the steps: Base64 is removed first, then the BZip2 stream is
        // decompressed.
        InputStream in = new BZip2CompressorInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)));
        assertEquals("STACK_TRACE := boom", new String(readAll(in), StandardCharsets.UTF_8));
    }

    private class LoopbackConfig implements ServerLogConfig {
        public String getFullServerURL() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/logger/log_simple_message";
        }
        public String getUUID() {
            return "uuid-1";
        }
        public String getClientVersion() {
            return "1.0";
        }
        public String getClientBuild() {
            return "7";
        }
        public String getClientDataVersion() {
            return "dr_1";
        }
        public String getConnectionType() {
            return "wifi";
        }
        public boolean isCrashReportCompressionEnabled() {
            return compressCrashes;
        }
        public boolean areSingleLineLogsEnabled() {
            return true;
        }
        public boolean isCustomSslPublicKeyUsed() {
            return false;
        }
        public String getCustomSslPublicKey() {
            return null;
        }
        public boolean isProxyUsed() {
            return false;
        }
        public String getProxyURL() {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
