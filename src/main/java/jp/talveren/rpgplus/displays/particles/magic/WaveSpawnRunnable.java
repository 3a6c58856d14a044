/*
 * Adds one straight-line particle for the owning WaveMagic. It does nothing until the magic's
 * texture has been created.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import unnamed.LinearTrajectoryParticle;

class WaveSpawnRunnable implements Runnable {
    final WaveMagic magic;

    WaveSpawnRunnable(WaveMagic magic) {
        this.magic = magic;
    }

    @Override
    public void run() {
        if (magic.texture != null) {
            // nextInt(101) − 50 gives an x shift in [-50, 50] and nextInt(301) − 150 gives a y
            // shift in [-150, 150]. Because one offset moves both ends, the path keeps its length
            // and direction.
            PointF offset = new PointF(WaveMagic.random.nextInt(101) - 50,
                    WaveMagic.random.nextInt(301) - 150);

            // Both x and y come from the endpoints, shifted by the same offset.
            PointF from = new PointF(magic.from.x + offset.x, magic.from.y + offset.y);
            PointF to = new PointF(magic.to.x + offset.x, magic.to.y + offset.y);

            LinearTrajectoryParticle particle = new LinearTrajectoryParticle(magic.texture, from, to, magic.scale);
            magic.addParticle(particle);
        }
    }
}
