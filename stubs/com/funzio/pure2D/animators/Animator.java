package com.funzio.pure2D.animators;

import com.funzio.pure2D.DisplayObject;

/**
 * Stand-in for the 2D engine's animator: a manipulator that runs from {@link #start()} until it
 * ends, counts the elapsed time and tells its listener when it ends.
 */
public class Animator implements Manipulator {

    protected DisplayObject mTarget;
    protected AnimatorListener mListener;
    protected boolean mRunning;
    protected int mElapsedTime;

    @Override
    public void setTarget(final DisplayObject target) {
        mTarget = target;
    }

    @Override
    public DisplayObject getTarget() {
        return mTarget;
    }

    public void setListener(final AnimatorListener listener) {
        mListener = listener;
    }

    public AnimatorListener getListener() {
        return mListener;
    }

    public void start() {
        mElapsedTime = 0;
        mRunning = true;
        if (mTarget != null) {
            mTarget.invalidate(DisplayObject.VISUAL);
        }
    }

    /** Starts with the given milliseconds already elapsed. */
    public void startElapse(final int elapsedTime) {
        start();
        mElapsedTime = elapsedTime;
    }

    /** Stops without telling the listener. */
    public void stop() {
        mRunning = false;
    }

    /** Stops and tells the listener that the animation has ended. */
    public void end() {
        mRunning = false;
        if (mListener != null) {
            mListener.onAnimationEnd(this);
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    public int getElapsedTime() {
        return mElapsedTime;
    }

    @Override
    public boolean update(final int deltaTime) {
        if (!mRunning) {
            return false;
        }
        mElapsedTime += deltaTime;
        return true;
    }

    /**
     * Told about an animator's progress and end.
     */
    public interface AnimatorListener {

        void onAnimationEnd(Animator animator);

        void onAnimationUpdate(Animator animator, float value);
    }
}
