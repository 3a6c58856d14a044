/*
 * Adds four tornado particles at the owning TornadoMagic's target point, each time it is run.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import unnamed.TornadoParticle;

class TornadoSpawnRunnable implements Runnable {
    final TornadoMagic magic;

    TornadoSpawnRunnable(TornadoMagic magic) {
        this.magic = magic;
    }

    @Override
    public void run() {
        if (magic.texture != null) {
            for (int i = 0; i < 4; i++) {
                TornadoParticle particle = new TornadoParticle(magic.texture, i * 30, i * -4);
                particle.reset();
                // The y offset grows with the emitter's frame when run. Spawns queued at frames 0,
                // 3, 6 and 9 give offsets of 0, 105, 210 and 315.
                particle.setPosition(new PointF(magic.targetPosition.x,
                        magic.targetPosition.y + magic.frame * 35f));
                magic.addParticle(particle);
            }
        }
    }
}
