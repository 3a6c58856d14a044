package jp.talveren.rpgplus.controllers.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.LoginResult;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start of the game: the login command (start.game load) goes to the game server as the authenticate request,
 * and the server's login reply, once the game data step has run, reaches the command's delegate as a LoginResult;
 * a server that is down fails the login instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RPGPlusApplication.class)
public class LoginTest {

    private HttpServer server;
    private volatile String query;
    private volatile String body;
    private volatile String reply;

    private CommandResponse success;
    private boolean failed;

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/json_gateway", exchange -> {
            query = exchange.getRequestURI().getQuery();
            body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        RPGPlusApplication.getConfiguration().setServerUrlString("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void login() throws InterruptedException {
        new MapCommand("load", "start.game", null, Command.SYNCHRONOUS, null, new CommandProtocol() {
            @Override
            public void onCommandSuccess(CommandResponse response) {
                success = response;
            }

            @Override
            public void onCommandError(CommandResponse response, String returnValue, String errorType) {
                failed = true;
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (success == null && !failed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void loginReplyReachesTheLoginCommand() throws Exception {
        String cdn = "http://127.0.0.1:" + server.getAddress().getPort() + "/cdn";
        reply = "{\"status\":\"OK\",\"metadata\":{\"player\":{\"id\":\"7\",\"level\":1}},\"responses\":[{\"status\":\"OK\","
                + "\"_explicitType\":\"Response\",\"service\":\"start.game\",\"method\":\"load\",\"sequence_num\":0,"
                + "\"return_value\":{\"static_data_to_load\":\"dr_20140723_1\",\"cdn_url\":\"" + cdn + "\"}}]}";

        login();

        assertTrue(query.contains("authenticate_iphone_md5_payload"));
        assertTrue(body.contains("\"method\":\"load\"") && body.contains("\"service\":\"start.game\""));
        assertEquals(cdn, ((LoginResult) success.mReturnValue).mCdnUrl);
        assertEquals("7", RPGPlusApplication.gameModel().mActivePlayer.getPlayerID());
        assertTrue(RPGPlusApplication.controller().mCommandQueue.initialStartupInProgress);
    }

    @Test
    public void gameDownFailsTheLogin() throws Exception {
        reply = "{\"status\":\"GAME_DOWN\",\"responses\":[]}";

        login();

        assertTrue(failed);
        assertNull(success);
    }
}
