package com.funzio.pure2D.animators;

/**
 * Stand-in for the 2D engine's bouncing throw: the target is thrown from where it stands with a
 * speed and an angle, falls under gravity, bounces on the ground (the given height, relative to
 * the start) with less speed each time, and the animator ends once the bounces die out.
 * Speeds are pixels per 1/30 s.
 */
public class RecursiveTrajectoryAnimator extends Animator {

    private static final float STEP_MS = 1000f / 30;
    private static final float GRAVITY = 4;
    private static final float BOUNCE = 0.4f;
    private static final float MIN_SPEED = 5;

    protected final float mGround;
    protected float mStartX;
    protected float mStartY;
    protected float mX;
    protected float mY;
    protected float mVx;
    protected float mVy;

    public RecursiveTrajectoryAnimator(final float ground) {
        mGround = ground;
    }

    public void start(final float velocity, final float angle) {
        mStartX = mTarget != null ? mTarget.getPosition().x : 0;
        mStartY = mTarget != null ? mTarget.getPosition().y : 0;
        mX = 0;
        mY = 0;
        mVx = velocity * (float) Math.cos(angle);
        mVy = velocity * (float) Math.sin(angle);
        start();
    }

    @Override
    public boolean update(final int deltaTime) {
        if (!super.update(deltaTime)) {
            return false;
        }
        float steps = deltaTime / STEP_MS;
        mX += mVx * steps;
        mY += mVy * steps - GRAVITY * steps * steps / 2;
        mVy -= GRAVITY * steps;
        boolean done = false;
        if (mY <= mGround && mVy < 0) {
            mY = mGround;
            mVy = -mVy * BOUNCE;
            mVx *= BOUNCE;
            done = mVy < MIN_SPEED;
        }
        if (mTarget != null) {
            mTarget.moveTo(mStartX + mX, mStartY + mY);
        }
        if (mListener != null) {
            mListener.onAnimationUpdate(this, mY);
        }
        if (done) {
            end();
            return false;
        }
        return true;
    }
}
