/*
 * Checks that a placement request for "level_up" reaches a local offer server and that the
 * listener receives a direct-mode offer for that placement.
 */
package com.ralbetia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.w3i.server.OfferwallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * RalbetiaOfferManager's placement request, against the stand-in Ralbetia server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class RalbetiaOfferManagerTest {

    private OfferwallServer server;

    @Before
    public void setUp() throws Exception {
        server = new OfferwallServer();
        server.start();
        // Points the REST client at the local server before each test; tearDown sets the URL back
        // to null and then stops the server.
        RalbetiaRestClient.setServerUrl(server.address());
    }

    @After
    public void tearDown() {
        RalbetiaRestClient.setServerUrl(null);
        server.stop();
    }

    @Test
    public void requestPlacementLoadsTheOffer() throws Exception {
        final RalbetiaOffer[] loaded = new RalbetiaOffer[1];
        new RalbetiaOfferManager(RuntimeEnvironment.getApplication()).requestPlacement("level_up", null, null,
                new RalbetiaOfferRequestListener() {
                    @Override
                    public void onFailedToLoadOffer(String placementTag) {
                    }

                    @Override
                    public void onLoadOffer(RalbetiaOffer offer) {
                        loaded[0] = offer;
                    }

                    @Override
                    public void onIgnoreOffer(String placementTag) {
                    }
                });

        // Polls for up to 10 seconds. Idling the main looper runs callbacks posted there, and the
        // short sleep gives the request's background work time to finish. If the wait runs out,
        // loaded[0] stays null and the next line fails with NullPointerException.
        long end = System.currentTimeMillis() + 10000;
        while (loaded[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("level_up", loaded[0].placementId());
        assertEquals(RalbetiaOffer.OfferMode.Direct, loaded[0].offerMode);
        // The server recorded exactly one request call, for this placement.
        assertEquals("[request:level_up]", server.ralbetiaCalls().toString());
    }
}
