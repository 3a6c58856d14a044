package com.funzio.pure2D.particles;

import com.funzio.pure2D.DisplayObject;
import com.funzio.pure2D.containers.DisplayGroup;

/**
 * Stand-in for the 2D engine's particle emitter: a group that holds the particles added to it.
 * It is finished when {@link #finish()} was called and its children are gone, or when every
 * particle it was given has finished; then, if asked to, it takes itself off its parent.
 */
public class HybridEmitter extends DisplayGroup {

    protected boolean mRemoveOnFinish;
    protected boolean mFinishing;
    protected boolean mHadParticles;

    public void addParticle(final SpriteParticle particle) {
        mHadParticles = true;
        addChild(particle);
    }

    public void setRemoveOnFinish(final boolean value) {
        mRemoveOnFinish = value;
    }

    /** Lets the present particles run out, then finishes. */
    public void finish() {
        mFinishing = true;
        invalidate(VISUAL);
    }

    @Override
    public boolean update(final int deltaTime) {
        boolean busy = super.update(deltaTime);
        if ((mFinishing || mHadParticles) && !hasParticles() && mRemoveOnFinish && getParent() != null) {
            removeFromParent();
            return false;
        }
        return busy || hasParticles();
    }

    private boolean hasParticles() {
        for (DisplayObject child : mChildren) {
            if (child instanceof SpriteParticle && !((SpriteParticle) child).isFinished()) {
                return true;
            }
        }
        return mFinishing && !mChildren.isEmpty();
    }
}
