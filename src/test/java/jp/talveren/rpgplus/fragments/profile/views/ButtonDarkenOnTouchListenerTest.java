/*
 * Puts a touch listener and a click listener on one row with a white ColorDrawable background. The
 * test then sends a down event and an up event through dispatchTouchEvent. A color filter on the
 * background is the darkening: it is present after the down event and gone after the up event. The
 * click is counted only after the main looper is idled, which is where the view delivers it.
 */
package jp.talveren.rpgplus.fragments.profile.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A champion row is darkened while pressed and still takes the tap that selects the champion.
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonDarkenOnTouchListenerTest {

    @Test
    public void pressedRowDarkensAndStillTakesTheClick() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View row = new View(activity);
        // Gives the listener a background drawable to put a color filter on; without one,
        // getBackground() would be null.
        row.setBackground(new ColorDrawable(0xFFFFFFFF));
        activity.setContentView(row);
        final int[] clicks = {0};
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        // A click count of 1 at the end means this listener leaves the row's own touch handling to
        // run after it.
        row.setOnTouchListener(new ButtonDarkenOnTouchListener());

        long now = SystemClock.uptimeMillis();
        // Both events are at (1, 1), inside the row, so the down and up pair counts as a tap on
        // it.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNotNull(row.getBackground().getColorFilter());
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(row.getBackground().getColorFilter());
        // The click is delivered through the main looper, so it is counted only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
    }
}
