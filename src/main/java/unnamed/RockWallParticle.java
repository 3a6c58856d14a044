package unnamed;

import android.graphics.PointF;

import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.particles.SpriteParticle;

import jp.talveren.rpgplus.displays.particles.ParticleAdapter;

/**
 * Rock that bursts up out of the ground at a point, stands, then sinks back and fades out
 */
public final class RockWallParticle extends SpriteParticle {
    private final PointF origin;
    private float alphaStep;
    private int frameCount;
    private int totalFrames;

    public RockWallParticle(Texture texture, PointF position) {
        setTexture(texture);
        setAutoUpdateBounds(true);
        this.origin = position;
        reset();
    }

    @Override
    public final void reset(Object... params) {
        super.reset(params);
        setSize(this.mTexture.getSize());
        this.mAlpha = 0.0f;
        this.frameCount = 0;
        this.totalFrames = 36;
        // Starts 50 below its point and rises 10 a frame, so it stands in place after five frames.
        this.mPosition.x = this.origin.x;
        this.mPosition.y = this.origin.y - 50.0f;
        this.mVelocity.y = 10.0f;
        this.alphaStep = 0.2f;
    }

    @Override
    public final boolean update(int i) {
        this.mPosition.y += ParticleAdapter.FRAME_THROTTLE ? 2 * this.mVelocity.y : this.mVelocity.y;
        this.mAlpha += this.alphaStep;
        invalidate();
        this.frameCount += ParticleAdapter.FRAME_THROTTLE ? 2 : 1;
        if (this.frameCount >= this.totalFrames) {
            finish();
        } else if (this.frameCount >= this.totalFrames - 6) {
            this.mVelocity.y = -5.0f;
            this.alphaStep = -0.2f;
        } else if (this.frameCount >= 5) {
            this.mPosition.y = this.origin.y;
            this.mVelocity.y = 0.0f;
            this.alphaStep = 0.0f;
        }
        return super.update(i);
    }
}
