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
        // Each type adds a particle with its own texture; any type other than FEUDAL and SILVER
        // gets the undead texture.
        switch (this.type) {
            case FEUDAL:
                // The particle's fade frame is the max frames less half the current frame index,
                // so later spawns fade sooner.
                this.magic.addParticle(new FlagRisingParticle(this.magic.feudalTexture, this.origin, this.magic.maxFrames - (this.magic.frame / 2)));
                return;
            case SILVER:
                this.magic.addParticle(new FlagRisingParticle(this.magic.silverTexture, this.origin, this.magic.maxFrames - (this.magic.frame / 2)));
                return;
            default:
                this.magic.addParticle(new FlagRisingParticle(this.magic.undeadTexture, this.origin, this.magic.maxFrames - (this.magic.frame / 2)));
                return;
        }
    }
}
