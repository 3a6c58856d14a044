/*
 * Shows a 162 by 234 sprite at the origin that fades in to 0.9, holds, and fades out over 30
 * frames; each update counts two frames under ParticleAdapter.FRAME_THROTTLE.
 */
package unnamed;

import android.graphics.PointF;

import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.particles.SpriteParticle;

import jp.talveren.rpgplus.displays.particles.ParticleAdapter;

public final class CardFadeParticle extends SpriteParticle {

    private final float maxAlpha = 0.9f;
    private float alphaStep;
    private int frameCount;
    private int endFrame;

    public CardFadeParticle(Texture texture) {
        setTexture(texture);
        reset();
    }

    @Override
    public final void reset(Object... args) {
        super.reset(args);
        setSize(162.0f, 234.0f);
        mPosition.x = 0.0f;
        mPosition.y = 0.0f;
        mRotation = 0.0f;
        PointF pointF = mScale;
        pointF.y = 1.0f;
        pointF.x = 1.0f;
        mVisible = true;
        mAlpha = 0.0f;
        // 0.9 divided by 7, so seven fade-in frames bring alpha from 0 up to the 0.9 peak held in
        // maxAlpha.
        this.alphaStep = 0.12857142f;
        this.frameCount = 0;
        this.endFrame = 30;
    }

    @Override
    public final boolean update(int i) {
        mAlpha += this.alphaStep;
        invalidate();
        // The marks are lower bounds, so steps of 2 under FRAME_THROTTLE still cross them.
        this.frameCount = (ParticleAdapter.FRAME_THROTTLE ? 2 : 1) + this.frameCount;
        // Without throttling, alpha stops at 0.9 at frame 7, starts falling by the same step at
        // frame 23 (endFrame minus 7), and the particle finishes at 30.
        if (this.frameCount >= this.endFrame) {
            finish();
        } else if (this.frameCount >= this.endFrame - 7) {
            this.alphaStep = -0.12857142f;
        } else if (this.frameCount >= 7) {
            this.alphaStep = 0.0f;
        }
        return super.update(i);
    }
}
