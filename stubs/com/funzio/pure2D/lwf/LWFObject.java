package com.funzio.pure2D.lwf;

import com.funzio.pure2D.containers.DisplayGroup;

/**
 * Stand-in for the 2D engine's LWF display object: a group that owns an LWF player and advances
 * it on each update while the object is playing.
 */
public class LWFObject extends DisplayGroup {

    protected LWF mLWF;
    protected boolean mPlaying = true;

    public LWF attachLWF(final LWFData data) {
        mLWF = new LWF(data);
        mLWF.mOwner = this;
        invalidate(VISUAL);
        return mLWF;
    }

    public LWF getLWF() {
        return mLWF;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void play() {
        mPlaying = true;
        invalidate(VISUAL);
    }

    public void stop() {
        mPlaying = false;
    }

    @Override
    public boolean update(final int deltaTime) {
        boolean busy = super.update(deltaTime);
        if (mLWF != null && mPlaying) {
            mLWF.update(deltaTime / 1000f);
            busy |= mLWF.isPlaying();
        }
        return busy;
    }
}
