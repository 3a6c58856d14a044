package unnamed;

import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.particles.SpriteParticle;

import jp.talveren.rpgplus.displays.particles.ParticleAdapter;

/**
 * Particle that whirls round the point it is placed at, rising while it spins, then fades out. It
 * starts at the given angle on its circle and waits the given number of frames (a negative start
 * frame) before it shows.
 */
public final class TornadoParticle extends SpriteParticle {
    private static final float RADIUS = 40.0f;
    private static final float TURN_PER_FRAME = 30.0f;

    private final int startAngle;
    private final int startFrame;
    private float angle;
    private float swing;
    private float alphaStep;
    private int frameCount;
    private int totalFrames;

    public TornadoParticle(Texture texture, int startAngle, int startFrame) {
        setTexture(texture);
        setAutoUpdateBounds(true);
        this.startAngle = startAngle;
        this.startFrame = startFrame;
        reset();
    }

    /**
     * Leaves the position alone: the caller places the particle at the column's centre after this.
     */
    @Override
    public final void reset(Object... params) {
        super.reset(params);
        setSize(this.mTexture.getSize());
        this.mAlpha = 0.0f;
        this.mVisible = this.startFrame >= 0;
        this.angle = this.startAngle;
        this.swing = 0.0f;
        this.frameCount = this.startFrame;
        this.totalFrames = 36;
        this.mVelocity.y = 3.0f;
        this.alphaStep = 0.2f;
    }

    @Override
    public final boolean update(int i) {
        this.frameCount += ParticleAdapter.FRAME_THROTTLE ? 2 : 1;
        if (this.frameCount <= 0) {
            return super.update(i);
        }
        this.mVisible = true;
        // Moves along the circle's horizontal projection about the point it was placed at.
        this.angle += TURN_PER_FRAME;
        final float nextSwing = (float) (RADIUS * Math.cos(Math.toRadians(this.angle)));
        this.mPosition.x += nextSwing - this.swing;
        this.swing = nextSwing;
        this.mPosition.y += this.mVelocity.y;
        this.mRotation += TURN_PER_FRAME;
        this.mAlpha = Math.max(0.0f, Math.min(1.0f, this.mAlpha + this.alphaStep));
        invalidate();
        if (this.frameCount >= this.totalFrames) {
            finish();
        } else if (this.frameCount >= this.totalFrames - 6) {
            this.alphaStep = -0.2f;
        }
        return super.update(i);
    }
}
