package unnamed;

import android.graphics.PointF;

import jp.talveren.rpgplus.displays.particles.magic.FlagMagic;

/**
 * Spawns the rising particle for a flag of the given type
 */
public final class FlagMagicSpawner implements Runnable {

    final FlagMagic magic;

    private final PointF origin;
    private final FlagMagic.Type type;

    public FlagMagicSpawner(FlagMagic magic, PointF point, FlagMagic.Type type) {
        this.magic = magic;
        // Copied with a fixed offset of (100, 40), so later changes to the caller's point do not
        // move the particle.
        this.origin = new PointF(point.x + 100.0f, point.y + 40.0f);
        this.type = type;
    }

    @Override
    public final void run() {
        // Each type adds its own texture through its own FlagMagic entry point; any type other
        // than FEUDAL and SILVER gets the undead texture.
        switch (this.type) {
            case FEUDAL:
                // The particle's fade frame is the max frames less half the current frame index,
                // so later spawns fade sooner.
                FlagMagic.addParticleFromMaxFrames(this.magic, new FlagRisingParticle(FlagMagic.getFeudalTexture(this.magic), this.origin, FlagMagic.getMaxFrames(this.magic) - (FlagMagic.getFrameIndex(this.magic) / 2)));
                return;
            case SILVER:
                FlagMagic.addParticleFromSilver(this.magic, new FlagRisingParticle(FlagMagic.getSilverTexture(this.magic), this.origin, FlagMagic.getMaxFrames(this.magic) - (FlagMagic.getFrame(this.magic) / 2)));
                return;
            default:
                FlagMagic.addParticleFromFrame(this.magic, new FlagRisingParticle(FlagMagic.getUndeadTexture(this.magic), this.origin, FlagMagic.getMaxFrames(this.magic) - (FlagMagic.getFrameCount(this.magic) / 2)));
                return;
        }
    }
}
