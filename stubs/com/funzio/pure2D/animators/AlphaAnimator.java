package com.funzio.pure2D.animators;

import android.view.animation.Interpolator;

/**
 * Stand-in for the 2D engine's alpha tween: fades the target from one alpha to another.
 */
public class AlphaAnimator extends TweenAnimator {

    protected float mSrc;
    protected float mDst;

    public AlphaAnimator() {
        super();
    }

    public AlphaAnimator(final Interpolator interpolator) {
        super(interpolator);
    }

    public void start(final float src, final float dst) {
        mSrc = src;
        mDst = dst;
        start();
    }

    /** Fades from the target's present alpha. */
    public void start(final float dst) {
        start(mTarget != null ? mTarget.getAlpha() : 1, dst);
    }

    @Override
    protected void onUpdate(final float value) {
        if (mTarget != null) {
            mTarget.setAlpha(mSrc + (mDst - mSrc) * value);
        }
    }
}
