/*
 * Turns one press-and-release touch gesture into swipe callbacks. The press point is stored on
 * ACTION_DOWN and compared with the release point on ACTION_UP, and each axis whose displacement
 * exceeds minDistance fires one direction callback. Any other action returns false and is left to
 * the view.
 */
package jp.talveren.uilib.utils;

import android.view.MotionEvent;
import android.view.View;

public class SwipeDetector implements View.OnTouchListener {

    private final SwipeListener listener;
    private float startX;
    private float startY;
    private int minDistance = 100;

    public SwipeDetector(SwipeListener listener, int minDistance) {
        this.listener = listener;
        this.minDistance = minDistance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startX = event.getX();
                startY = event.getY();
                // Consuming DOWN keeps the rest of the gesture, including UP, coming to this
                // listener.
                handled = true;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // This is start minus end, so a positive value means the finger moved left on X or
                // up on Y.
                float swipedDistanceX = startX - event.getX();
                float swipedDistanceY = startY - event.getY();

                // The test is strict, so exactly minDistance fires nothing. For example, a start x
                // of 300, an end x of 150 and a minDistance of 100 give 150, which is positive, so
                // onSwipeRightToLeft is called.
                if (Math.abs(swipedDistanceX) > minDistance) {
                    if (swipedDistanceX < 0) {
                        listener.onSwipeLeftToRight();
                    } else if (swipedDistanceX > 0) {
                        listener.onSwipeRightToLeft();
                    }
                }

                // Checked independently of X, so a diagonal swipe can fire one horizontal and one
                // vertical callback.
                if (Math.abs(swipedDistanceY) > minDistance) {
                    if (swipedDistanceY < 0) {
                        listener.onSwipeTopToBottom();
                    } else if (swipedDistanceY > 0) {
                        listener.onSwipeBottomToTop();
                    }
                }
                handled = true;
                break;
            }
        }
        return handled;
    }

    public interface SwipeListener {
        void onSwipeTopToBottom();
        void onSwipeBottomToTop();
        void onSwipeRightToLeft();
        void onSwipeLeftToRight();
    }
}
