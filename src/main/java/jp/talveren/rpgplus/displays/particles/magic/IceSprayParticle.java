/*
 * A single droplet of an ice spray. It loads its own droplet texture when added. On reset it gets
 * a random start state, and each update then advances it by fixed per-call steps, whatever
 * deltaTime is. Once it has faded out, it queues its own finish.
 */
package jp.talveren.rpgplus.displays.particles.magic;

import android.graphics.PointF;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;
import com.funzio.pure2D.particles.SpriteParticle;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

public class IceSprayParticle extends SpriteParticle {
    private final PointF acceleration = new PointF();
    private final PointF scaleStep = new PointF();
    private float rotationStep, alphaStep;
    /**
     * Read only in reset, so setRightToLeft must be called before reset to affect the next run.
     */
    private boolean rightToLeft;

    @Override
    public void onAdded(Container parent) {
        super.onAdded(parent);
        TextureOptions options = TextureOptions.getDefault();
        options.inMipmaps = 1;
        setTexture(((RPGPlusTextureManager) getScene().getTextureManager()).createDrawableTexture(R.drawable.particle_iceweaker_droplet, options));
    }

    @Override
    public void reset(Object... params) {
        super.reset(params);

        setSize(2, 2);
        mAlpha = 0.7f;

        mPosition.x = 0;
        mPosition.y = 0;
        mRotation = mRandom.nextInt(360);
        // Gives a starting scale in the range [1, 2).
        mScale.x = mScale.y = mRandom.nextFloat() + 1;

        // Starts with x speed in [8, 9) and y speed in (-2, 2]; acceleration of -0.3 slows x by
        // that much per update.
        mVelocity.x = 8 + mRandom.nextFloat() * 1;
        mVelocity.y = 2 - mRandom.nextFloat() * 4;

        acceleration.x = -0.3f;
        acceleration.y = -0.008f;

        rotationStep = mRandom.nextFloat() * 6 - 3;
        scaleStep.x = scaleStep.y = mRandom.nextFloat() * 0.04f + 0.04f;
        // Starting from 0.7, alpha reaches about zero after roughly 14 updates. By then x has
        // moved about 8·14 − 0.3·(0+…+13) ≈ 85 units.
        alphaStep = -0.05f;

        // Mirrors the horizontal motion and spin, so the spray travels the other way.
        if (rightToLeft) {
            acceleration.x = -acceleration.x;
            mVelocity.x = -mVelocity.x;
            rotationStep = -rotationStep;
        }
    }

    public void setRightToLeft(boolean in) {
        rightToLeft = in;
    }

    @Override
    public boolean update(int deltaTime) {
        mRotation += rotationStep;
        mScale.x += scaleStep.x;
        mScale.y += scaleStep.y;

        mPosition.x += mVelocity.x;
        mPosition.y += mVelocity.y;

        mVelocity.x += acceleration.x;
        mVelocity.y += acceleration.y;

        mAlpha += alphaStep;

        invalidate();

        if (mAlpha <= 0) {
            queueEvent(new IceSprayFinishRunnable(this));
        }

        return true;
    }

}
