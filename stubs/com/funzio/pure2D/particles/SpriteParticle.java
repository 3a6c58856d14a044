package com.funzio.pure2D.particles;

import android.graphics.PointF;

import com.funzio.pure2D.shapes.Sprite;

import java.util.Random;

/**
 * Stand-in for the 2D engine's particle: a sprite with a velocity that lives until it is finished;
 * finishing takes it off its parent.
 */
public class SpriteParticle extends Sprite {

    protected static Random mRandom = new Random();

    protected PointF mVelocity = new PointF();
    protected boolean mFinished;

    /** Makes the particle new again; subclasses set their own start state. */
    public void reset(final Object... params) {
        mFinished = false;
        mVelocity.set(0, 0);
    }

    public void finish() {
        mFinished = true;
        removeFromParent();
    }

    public boolean isFinished() {
        return mFinished;
    }
}
