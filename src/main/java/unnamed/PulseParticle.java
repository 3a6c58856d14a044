/*
 * Grows a sprite from zero scale at a point while fading it in over five frames, then holds it. In
 * the last ten of 60 frames it keeps growing while it fades out, then finishes. Frames count two
 * per update under ParticleAdapter.FRAME_THROTTLE.
 */
package unnamed;

import android.graphics.PointF;

import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.particles.SpriteParticle;

import jp.talveren.rpgplus.displays.particles.ParticleAdapter;

/**
 * Particle that grows in at a point, holds, then keeps growing while it fades out
 */
public final class PulseParticle extends SpriteParticle {
    private final PointF origin;
    private final float scale;
    private float alphaStep;
    private float scaleStep;
    private int frameCount;
    private int totalFrames;

    public PulseParticle(Texture texture, PointF position, float scale) {
        setTexture(texture);
        setAutoUpdateBounds(true);
        this.origin = position;
        this.scale = scale;
        reset();
    }

    @Override
    public final void reset(Object... params) {
        super.reset(params);
        setSize(this.mTexture.getSize());
        this.mAlpha = 0.0f;
        this.mScale.y = 0.0f;
        this.mScale.x = 0.0f;
        this.frameCount = 0;
        this.totalFrames = 60;
        this.mPosition.x = this.origin.x;
        this.mPosition.y = this.origin.y;
        this.alphaStep = 0.2f;
        // Each grow frame adds a tenth of the requested scale, so the five fade-in frames reach
        // half of it; for example, scale 2 grows by 0.2 to 1.0.
        this.scaleStep = 0.1f * this.scale;
    }

    @Override
    public final boolean update(int i) {
        this.mAlpha += this.alphaStep;
        this.mScale.x += this.scaleStep;
        this.mScale.y += this.scaleStep;
        invalidate();
        // The marks are lower bounds, so steps of 2 under FRAME_THROTTLE still cross them.
        this.frameCount = (ParticleAdapter.FRAME_THROTTLE ? 2 : 1) + this.frameCount;
        if (this.frameCount >= this.totalFrames) {
            finish();
        } else if (this.frameCount >= this.totalFrames - 10) {
            this.alphaStep = -0.1f;
            this.scaleStep = 0.1f * this.scale;
        } else if (this.frameCount >= 5) {
            this.alphaStep = 0.0f;
            this.scaleStep = 0.0f;
        }
        return super.update(i);
    }
}
