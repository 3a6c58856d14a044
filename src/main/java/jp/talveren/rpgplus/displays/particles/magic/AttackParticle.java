/*
 * A sprite particle that fades in while shrinking from twice its base scale down to the base
 * scale, holds, then fades out while growing back, and finishes once its frame count reaches 30.
 * The constructor sets the texture before calling reset because reset sizes the sprite from it.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.particles.SpriteParticle;

import jp.talveren.rpgplus.displays.particles.ParticleAdapter;

public class AttackParticle extends SpriteParticle {

    private float alphaStep;
    private float scaleStep;
    private int animFrame;
    private final float baseScale;

    public AttackParticle(Texture texture, float scale) {
        super();
        baseScale = scale;
        setTexture(texture);
        reset();
    }

    /**
     * Restarts the animation. With alpha stepping by 0.2 and scale by -0.2 of base, five plain
     * updates reach alpha 1.0 and scale 1x base, and then the frame-5 branch stops both steps.
     */
    @Override
    public void reset(Object... params) {
        super.reset(params);
        setSize(mTexture.getSize());
        mAlpha = 0f;
        mScale.x = mScale.y = baseScale * 2f;
        animFrame = 0;
        alphaStep = 0.2f;
        scaleStep = -0.2f * baseScale;
    }

    @Override
    public boolean update(int deltaTime) {
        mAlpha += alphaStep;
        mScale.x += scaleStep;
        mScale.y += scaleStep;
        invalidate();

        // Under frame throttling each update counts as two frames, so the phase thresholds below
        // are checked as lower bounds and are still crossed on even counts.
        animFrame += ParticleAdapter.FRAME_THROTTLE ? 2 : 1;

        // Steps are applied before these checks. Under throttling, the third update reaches frame
        // 6 and stops the fade-in at alpha 0.6. Unthrottled, the five updates from 26 to 30 take
        // alpha from 1.0 back to 0.
        if (animFrame >= 30) {
            finish();
        } else if (animFrame >= 25) {
            alphaStep = -0.2f;
            scaleStep = 0.2f * baseScale;
        } else if (animFrame >= 5) {
            scaleStep = 0f;
            alphaStep = 0f;
        }

        return super.update(deltaTime);
    }

}
