package jp.talveren.rpgplus.animations;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ViewAnimator;

/**
 * Builds the view animations the screens use, such as turning a card over between the children
 * of a ViewAnimator.
 */
public class AnimationFactory {

    /** Length of each half of a flip, in milliseconds. */
    private static final long FLIP_HALF_DURATION = 300L;

    /**
     * The way a card turns: the face shown turns away by the given angle and the next face turns in
     * from its opposite.
     */
    public enum FlipDirection {
        LEFT_RIGHT(90f);

        private final float outDegrees;

        FlipDirection(float outDegrees) {
            this.outDegrees = outDegrees;
        }
    }

    /**
     * Turns the animator's shown child away and the next child (the first after the last) in, about
     * the animator's centre; the second half starts when the first ends.
     */
    public static void flipTransition(ViewAnimator viewAnimator, FlipDirection direction) {
        final int count = viewAnimator.getChildCount();
        if (count < 2) {
            return;
        }
        final View view = viewAnimator.getCurrentView();
        final float centerX = (view != null ? view.getWidth() : viewAnimator.getWidth()) / 2f;
        final float centerY = (view != null ? view.getHeight() : viewAnimator.getHeight()) / 2f;

        Animation out = new FlipAnimation(0f, direction.outDegrees, centerX, centerY,
                FlipAnimation.SCALE_DEFAULT, FlipAnimation.ScaleUpDownEnum.SCALE_DOWN);
        out.setDuration(FLIP_HALF_DURATION);
        out.setInterpolator(new AccelerateInterpolator());

        Animation in = new FlipAnimation(-direction.outDegrees, 0f, centerX, centerY,
                FlipAnimation.SCALE_DEFAULT, FlipAnimation.ScaleUpDownEnum.SCALE_UP);
        in.setDuration(FLIP_HALF_DURATION);
        in.setStartOffset(FLIP_HALF_DURATION);
        in.setInterpolator(new DecelerateInterpolator());

        viewAnimator.setOutAnimation(out);
        viewAnimator.setInAnimation(in);
        viewAnimator.setDisplayedChild((viewAnimator.getDisplayedChild() + 1) % count);
    }
}
