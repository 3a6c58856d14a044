/*
 * Calls finish on an ice spray particle from the event queue instead of inside that particle's own
 * update.
 */
package jp.talveren.rpgplus.displays.particles.magic;

class IceSprayFinishRunnable implements Runnable {
    final IceSprayParticle particle;

    IceSprayFinishRunnable(IceSprayParticle particle) {
        this.particle = particle;
    }

    @Override
    public void run() {
        particle.finish();
    }
}
