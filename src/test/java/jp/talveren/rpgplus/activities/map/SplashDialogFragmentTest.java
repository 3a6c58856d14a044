/*
 * Drives the splash fragment under Robolectric: it starts the bar at 50, lets the main looper run
 * for real time so the bar advances by itself, and then checks three things: the bar view agrees
 * with the stored value, a lower value cannot pull it back, and dismissal freezes it.
 */
package jp.talveren.rpgplus.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;

import jp.talveren.rpgplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The splash that covers the map while the game starts: its bar creeps forward on its own, never goes back, and
 * stops once the splash is dismissed.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashDialogFragmentTest {

    /**
     * Runs the main looper's ready tasks about every 20 ms of wall-clock time for the span, then
     * once more, so work queued meanwhile is processed.
     */
    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashBarCreepsForwardUntilDismissed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SplashDialogFragment splash = new SplashDialogFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, splash).commit();
        // Forces the commit through at once, so the fragment's view exists before its progress is
        // set and its bar is looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        splash.setProgress(50);

        idleFor(1000);
        int crept = SplashDialogFragment.getProgress(splash);
        assertTrue("progress " + crept, crept > 50 && crept <= 95);
        ProgressBar bar = (ProgressBar) splash.getView().findViewById(R.id.dialog_splash_progressbar);
        assertEquals(crept, bar.getProgress());

        // Twenty is below the crept value, so progress must stay put.
        splash.setProgress(20);
        assertTrue(SplashDialogFragment.getProgress(splash) >= crept);

        splash.dismissAllowingStateLoss();
        // The first 200 ms lets already queued updates finish; the value read then must not move
        // over the following 500 ms.
        idleFor(200);
        int stopped = SplashDialogFragment.getProgress(splash);
        idleFor(500);
        assertEquals(stopped, SplashDialogFragment.getProgress(splash));
    }
}
