/*
 * Adds one fire particle per target position of the owning EnvelopMagic, each time it is run.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import jp.talveren.rpgplus.displays.particles.FireParticle;

class EnvelopSpawnRunnable implements Runnable {
    final EnvelopMagic magic;

    EnvelopSpawnRunnable(EnvelopMagic magic) {
        this.magic = magic;
    }

    @Override
    public void run() {
        if (magic.texture != null) {
            for (PointF position : magic.targetPositions) {
                FireParticle particle = new FireParticle(magic.texture);
                particle.reset();
                // Builds a new point shifted by -20 on y, so the particle does not share or move
                // the caller's target point.
                particle.setPosition(new PointF(position.x, position.y - 20));
                magic.addParticle(particle);
            }
        }
    }
}
