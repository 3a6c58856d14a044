package jp.talveren.rpgplus.fragments.profile.views;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Darkens a touched row while the finger is down and restores it when the touch ends; the touch
 * is not consumed, so the view's click listener still runs.
 */
public class ButtonDarkenOnTouchListener implements View.OnTouchListener {
    /** Multiplies the colours of the pressed view's background. */
    private static final int DARKEN_COLOR = Color.rgb(160, 160, 160);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Drawable background = view.getBackground();
        if (background != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    background.setColorFilter(DARKEN_COLOR, PorterDuff.Mode.MULTIPLY);
                    view.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    background.clearColorFilter();
                    view.invalidate();
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
