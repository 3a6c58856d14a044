package com.funzio.pure2D.animators;

import android.view.animation.Interpolator;

/**
 * Stand-in for the 2D engine's tween animator: runs for a duration, maps the elapsed share of it
 * through an interpolator and hands the result to {@link #onUpdate(float)}. It repeats as many
 * times as the loop count says (a negative count repeats for ever) and then ends.
 */
public class TweenAnimator extends Animator {

    public static final int LOOP_NONE = 0;
    public static final int LOOP_REPEAT = 1;
    public static final int LOOP_REVERSE = 2;

    protected Interpolator mInterpolator;
    protected int mDuration;
    protected int mLoopMode = LOOP_NONE;
    protected int mLoopCount = -1;
    protected int mLoops;

    public TweenAnimator() {
        this(null);
    }

    public TweenAnimator(final Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDuration(final int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }

    /** LOOP_NONE, LOOP_REPEAT or LOOP_REVERSE. */
    public void setLoop(final int loopMode) {
        mLoopMode = loopMode;
    }

    /** How many times a looping tween repeats; negative for ever. */
    public void setLoopCount(final int loopCount) {
        mLoopCount = loopCount;
    }

    @Override
    public void start() {
        mLoops = 0;
        super.start();
        onUpdate(0);
    }

    @Override
    public boolean update(final int deltaTime) {
        if (!super.update(deltaTime)) {
            return false;
        }
        if (mDuration <= 0 || mElapsedTime >= mDuration) {
            boolean again = mLoopMode != LOOP_NONE && (mLoopCount < 0 || mLoops < mLoopCount);
            if (again && mDuration > 0) {
                mLoops++;
                mElapsedTime %= mDuration;
                step(mElapsedTime / (float) mDuration);
                return true;
            }
            step(1);
            end();
            return false;
        }
        step(mElapsedTime / (float) mDuration);
        return true;
    }

    private void step(final float share) {
        float progress = mLoopMode == LOOP_REVERSE && mLoops % 2 == 1 ? 1 - share : share;
        float value = mInterpolator != null ? mInterpolator.getInterpolation(progress) : progress;
        onUpdate(value);
        if (mListener != null) {
            mListener.onAnimationUpdate(this, value);
        }
    }

    /** Applies the tween's value (0 at the start, 1 at the end, as shaped by the interpolator). */
    protected void onUpdate(final float value) {
    }
}
