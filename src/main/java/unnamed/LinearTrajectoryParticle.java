/*
 * Accelerates a sprite from rest at the start point toward a target, turning it to face its
 * velocity and mirroring it when the target lies to the left. Alpha fades in over five frames and
 * holds. From frame 30 the motion freezes and the sprite fades out, finishing at 36.
 */
package unnamed;

import android.graphics.PointF;

import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.particles.SpriteParticle;

import jp.talveren.rpgplus.displays.particles.ParticleAdapter;

/**
 * Particle that accelerates from a start point towards a target, rotated along its velocity
 */
public final class LinearTrajectoryParticle extends SpriteParticle {
    protected final PointF acceleration = new PointF();
    protected float alphaStep;
    protected int frameCount;
    protected final PointF start;
    protected final PointF target;
    protected int totalFrames;
    private final float scale;

    public LinearTrajectoryParticle(Texture texture, PointF start, PointF target, float scale) {
        setTexture(texture);
        setAutoUpdateBounds(true);
        this.start = start;
        this.target = target;
        this.scale = scale;
        reset();
    }

    @Override
    public final void reset(Object... params) {
        super.reset(params);
        PointF size = this.mTexture.getSize();
        setSize(size.x * this.scale, size.y * this.scale);
        this.mAlpha = 0.0f;
        this.mPosition.x = this.start.x;
        this.mPosition.y = this.start.y;
        this.mVelocity.x = 0.0f;
        this.mVelocity.y = 0.0f;
        // The gap is multiplied by 1/450; for example, a gap of 450 gives an acceleration of 1,
        // and by frame 30, when motion stops, the sprite has moved 0+1+…+29 = 435 units.
        this.acceleration.x = (this.target.x - this.start.x) * 0.0022222223f;
        this.acceleration.y = (this.target.y - this.start.y) * 0.0022222223f;
        // A leftward target flips the x scale, so the sprite faces left; otherwise the scale keeps
        // the value from super.reset.
        if (this.target.x < this.start.x) {
            this.mScale = new PointF(-1.0f, 1.0f);
        }
        this.alphaStep = 0.2f;
        this.frameCount = 0;
        this.totalFrames = 36;
    }

    @Override
    public final boolean update(int i) {
        for (int s = ParticleAdapter.FRAME_THROTTLE ? 2 : 1; s > 0; s--) {
            this.mPosition.x += this.mVelocity.x;
            this.mPosition.y += this.mVelocity.y;
            this.mVelocity.x += this.acceleration.x;
            this.mVelocity.y += this.acceleration.y;
        }
        if (this.mVelocity.x > 0.0f) {
            // The angle of the velocity is converted from radians to degrees and negated for
            // leftward motion to match the mirrored sprite; for example, velocity (-3, 3) gives
            // atan(-1) = -45 degrees, negated to 45. With no horizontal speed and a vertical speed
            // within 1, the rotation is left unchanged, so the last heading stays after the motion
            // freezes.
            this.mRotation = (float) (Math.atan(this.mVelocity.y / this.mVelocity.x) * 57.29577951308232d);
        } else if (this.mVelocity.x < 0.0f) {
            this.mRotation = (float) (-(Math.atan(this.mVelocity.y / this.mVelocity.x) * 57.29577951308232d));
        } else if (this.mVelocity.y > 1.0f) {
            this.mRotation = 90.0f;
        } else if (this.mVelocity.y < -1.0f) {
            this.mRotation = 270.0f;
        }
        this.mAlpha += this.alphaStep;
        invalidate();
        // The marks are lower bounds, so steps of 2 under FRAME_THROTTLE still cross them.
        this.frameCount = (ParticleAdapter.FRAME_THROTTLE ? 2 : 1) + this.frameCount;
        if (this.frameCount >= this.totalFrames) {
            finish();
        } else if (this.frameCount >= this.totalFrames - 6) {
            this.alphaStep = -0.2f;
            this.mVelocity.x = 0.0f;
            this.mVelocity.y = 0.0f;
            this.acceleration.x = 0.0f;
            this.acceleration.y = 0.0f;
        } else if (this.frameCount >= 5) {
            this.alphaStep = 0.0f;
        }
        return super.update(i);
    }
}
