package com.funzio.pure2D.animators;

import android.view.animation.Interpolator;

/**
 * Stand-in for the 2D engine's move tween: moves the target in a straight line.
 */
public class MoveAnimator extends TweenAnimator {

    protected float mSrcX;
    protected float mSrcY;
    protected float mDstX;
    protected float mDstY;

    public MoveAnimator() {
        super();
    }

    public MoveAnimator(final Interpolator interpolator) {
        super(interpolator);
    }

    public void start(final float srcX, final float srcY, final float dstX, final float dstY) {
        mSrcX = srcX;
        mSrcY = srcY;
        mDstX = dstX;
        mDstY = dstY;
        start();
    }

    /** Moves from the target's present position. */
    public void start(final float dstX, final float dstY) {
        float x = mTarget != null ? mTarget.getPosition().x : 0;
        float y = mTarget != null ? mTarget.getPosition().y : 0;
        start(x, y, dstX, dstY);
    }

    @Override
    protected void onUpdate(final float value) {
        if (mTarget != null) {
            mTarget.moveTo(mSrcX + (mDstX - mSrcX) * value, mSrcY + (mDstY - mSrcY) * value);
        }
    }
}
