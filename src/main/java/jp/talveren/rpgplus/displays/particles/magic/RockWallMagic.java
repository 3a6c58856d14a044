/*
 * Runs a rock wall effect around a center point. During its first 12 frames it queues a new
 * RockWallSpawnRunnable on each frame, and each one adds rock particles near the center.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import java.util.Random;

import jp.talveren.rpgplus.displays.particles.ReactableHybridEmitter;

public class RockWallMagic extends ReactableHybridEmitter {

    final int drawableId;
    final PointF center;

    /**
     * A single generator shared by every instance, used by the spawn runnable for offsets.
     */
    static final Random random = new Random();

    public RockWallMagic(int drawableID, PointF center) {
        setRemoveOnFinish(true);
        drawableId = drawableID;
        this.center = center;
    }

    @Override
    public boolean update(int deltaTime) {

        // Queue a particle spawn during the first 12 frames
        if (frame < 12) {
            queueEvent(new RockWallSpawnRunnable(this));
        }

        return super.update(deltaTime);
    }

}
