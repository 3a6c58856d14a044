/*
 * Brings a sprite from 500 units past its origin back to the origin in five steps of 100, holds it
 * there, then grows it and fades it out until it finishes.
 */
package unnamed;

import android.graphics.PointF;

import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.particles.SpriteParticle;

/**
 * Particle that rises into place from below, then grows and fades out
 */
final class FlagRisingParticle extends SpriteParticle {

    private final PointF origin;
    private int frameCount;
    private final int endFrame;
    private float alphaStep;
    private float scaleStep;
    private final int fadeStartFrame;

    FlagRisingParticle(Texture texture, PointF position, int frame) {
        setTexture(texture);
        this.origin = position;
        reset();
        // The hold lasts until the caller's frame plus 5, and fading runs five more frames; for
        // example, frame 20 fades from 25 and finishes at 30.
        this.fadeStartFrame = frame + 5;
        this.endFrame = this.fadeStartFrame + 5;
    }

    @Override
    public final void reset(Object... params) {
        super.reset(params);
        setSize(mTexture.getSize());
        mAlpha = 1.0f;
        this.frameCount = 0;
        mPosition.x = this.origin.x;
        mPosition.y = this.origin.y + 500.0f;
        mVelocity.y = -100.0f;
        this.alphaStep = 0.0f;
        this.scaleStep = 0.0f;
    }

    @Override
    public final boolean update(int i) {
        mAlpha += this.alphaStep;
        mScale.x += this.scaleStep;
        mScale.y += this.scaleStep;
        mPosition.y += mVelocity.y;
        invalidate();
        frameCount++;
        // frameCount goes up by one each update, so these exact checks are hit; at frame 5 the
        // five moves of -100 have covered the 500 offset, and motion stops.
        if (this.frameCount == 5) {
            mVelocity.y = 0.0f;
        } else if (this.frameCount == this.fadeStartFrame) {
            // Five steps of -0.2 take alpha from 1 to 0, while the scale grows by 0.2 per frame, a
            // whole unit over the fade.
            this.alphaStep = -0.2f;
            this.scaleStep = 0.2f;
        } else if (this.frameCount >= this.endFrame) {
            finish();
        }
        return super.update(i);
    }
}
