package com.funzio.pure2D.animators;

import android.view.animation.Interpolator;

/**
 * Stand-in for the 2D engine's scale tween: scales the target from one scale to another.
 */
public class ScaleAnimator extends TweenAnimator {

    protected float mSrcX;
    protected float mSrcY;
    protected float mDstX;
    protected float mDstY;

    public ScaleAnimator() {
        super();
    }

    public ScaleAnimator(final Interpolator interpolator) {
        super(interpolator);
    }

    public void start(final float srcX, final float srcY, final float dstX, final float dstY) {
        mSrcX = srcX;
        mSrcY = srcY;
        mDstX = dstX;
        mDstY = dstY;
        start();
    }

    /** Scales from the target's present scale. */
    public void start(final float dstX, final float dstY) {
        float x = mTarget != null ? mTarget.getScale().x : 1;
        float y = mTarget != null ? mTarget.getScale().y : 1;
        start(x, y, dstX, dstY);
    }

    @Override
    protected void onUpdate(final float value) {
        if (mTarget != null) {
            mTarget.setScale(mSrcX + (mDstX - mSrcX) * value, mSrcY + (mDstY - mSrcY) * value);
        }
    }
}
