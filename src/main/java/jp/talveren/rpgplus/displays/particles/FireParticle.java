package jp.talveren.rpgplus.displays.particles;

import android.graphics.PointF;

import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.particles.SpriteParticle;

public class FireParticle extends SpriteParticle {

    private float spin;
    private final PointF gravity = new PointF();
    private final PointF scaleStep = new PointF();
    private float alphaStep;
    private int frameCount;
    private int lifetimeFrames;

    public FireParticle(Texture texture) {
        // very simple init
        this.setTexture(texture);
        reset();
    }

    @Override
    public void reset(Object... params) {
        super.reset(params);

        // reset some stuff
        mPosition.x = 0;
        mPosition.y = 0;

        mRotation = 0;
        mScale.y = mScale.x = 0.1f;
        mVisible = true; // make sure it's visible, see below: finish()

        // randomize the velocity
        mVelocity.x = mRandom.nextInt(31) - 15;
        mVelocity.y = 0;

        gravity.x = -mVelocity.x / 12;
        gravity.y = 0.5f;
        // Spin lies in -2..2 per update.
        spin = mRandom.nextInt(5) - 2;
        // The growth per update lies in [0, 1/30).
        scaleStep.x = scaleStep.y = mRandom.nextFloat() / 30;

        // Alpha rises from 0.4 by 0.1 per update until the midpoint; with 12 updates that is 1.6
        // before the fade starts.
        mAlpha = 0.4f;
        alphaStep = 0.1f;

        frameCount = 0;
        lifetimeFrames = 36;
    }

    @Override
    public boolean update(int deltaTime) {
        mRotation += spin;
        mScale.x += scaleStep.x;
        mScale.y += scaleStep.y;

        mVelocity.x += gravity.x;
        mVelocity.y += gravity.y;

        mPosition.x += mVelocity.x;
        mPosition.y += mVelocity.y;

        mAlpha += alphaStep;

        invalidate();

        // count the number of frames passed
        frameCount += ParticleAdapter.FRAME_THROTTLE ? 2 : 1;
         if (frameCount == 12) { // middle part of the lifetime
            // reduce the gravity
            gravity.y = 0;
            gravity.x = gravity.x * 0.3f;

            // start shrinking slowly and fading out
            scaleStep.x = scaleStep.y = scaleStep.x * -0.1f;
            alphaStep = -0.06f;

        } else if (frameCount == 24) { // later part of the lifetime
            // reverse the horizontal drift
            gravity.x = -gravity.x;
            

        } else if (frameCount >= lifetimeFrames) { // ready to be removed
            finish();
        }

        return super.update(deltaTime);
    }

}
