/*
 * Runs appWasRun and actionTaken against a local tracking server. It checks that both succeed,
 * that they are recorded in order, and that the first-run flag is cleared.
 */
package com.w3i.advertiser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.w3i.common.Request;
import com.w3i.server.OfferwallServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * W3iConnect's tracking calls, against the stand-in tracking server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class W3iConnectTest {

    private OfferwallServer server;

    @Before
    public void setUp() throws Exception {
        server = new OfferwallServer();
        server.start();
        // Every Request goes to the local server until tearDown resets the address to null.
        Request.setServerAddress(server.address());
    }

    @After
    public void tearDown() {
        Request.setServerAddress(null);
        server.stop();
    }

    @Test
    public void appWasRunAndActionTakenReachTheTrackingServer() throws Exception {
        final List<Boolean> results = new ArrayList<Boolean>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        W3iConnect connect = new W3iConnect(activity, false, new W3iAdvertiser() {
            @Override
            public void onActionComplete(boolean success) {
                results.add(success);
            }
        });

        connect.appWasRun(42);
        connect.actionTaken(9);

        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 seconds for both completion callbacks, idling the main looper so they can
        // run.
        while (results.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(true, true), results);
        // appWasRun(42) is recorded as the V2 run event, followed by the action with 9.
        assertEquals(Arrays.asList("AppWasRunV2:42", "ActionTaken:9"), server.trackingEvents());
        // A run that reached the server leaves the first-run flag false.
        assertEquals(false, new SharedPreferenceManager(activity).isFirstRun());
    }
}
