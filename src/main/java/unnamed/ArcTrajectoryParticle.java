/*
 * Flies a sprite from a start point to a target over 36 frames along a parabola, fading it in,
 * holding it and fading it out before it finishes. reset derives a constant horizontal speed and
 * an initial vertical speed from the two points, and update adds gravity to the vertical speed on
 * each step.
 */
package unnamed;

import android.graphics.PointF;

import com.funzio.pure2D.gl.gl10.textures.Texture;
import com.funzio.pure2D.particles.SpriteParticle;

import jp.talveren.rpgplus.displays.particles.ParticleAdapter;

/**
 * Particle that flies from a start point to a target along a parabolic arc, fading in and out
 */
public final class ArcTrajectoryParticle extends SpriteParticle {
    private float alphaStep;
    private int frameCount;
    private int totalFrames;
    private final PointF gravity = new PointF();
    private final PointF start;
    private final PointF target;
    private final float scale;

    public ArcTrajectoryParticle(Texture texture, PointF start, PointF target, float scale) {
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
        this.frameCount = 0;
        this.totalFrames = 36;
        this.mPosition.x = this.start.x;
        this.mPosition.y = this.start.y;
        // The horizontal gap is split evenly over the frames; for example, start x 0 and target x
        // 360 give 10 per frame.
        this.mVelocity.x = (this.target.x - this.start.x) / this.totalFrames;
        this.gravity.y = -1.0f;
        // The even vertical share is raised by half the total gravity, so the path bends as
        // gravity pulls the speed down by 1 each step; for example, start y 0 and target y 360
        // give a start speed of 10 + 18 = 28.
        this.mVelocity.y = ((this.target.y - this.start.y) / this.totalFrames) - ((this.gravity.y * this.totalFrames) / 2.0f);
        this.alphaStep = 0.2f;
    }

    @Override
    public final boolean update(int i) {
        // Under FRAME_THROTTLE each update applies two motion steps, so the path is the same at
        // half the update rate.
        for (int s = ParticleAdapter.FRAME_THROTTLE ? 2 : 1; s > 0; s--) {
            this.mPosition.x += this.mVelocity.x;
            this.mPosition.y += this.mVelocity.y;
            this.mVelocity.y += this.gravity.y;
        }
        this.mAlpha += this.alphaStep;
        invalidate();
        // The marks are lower bounds, so steps of 2 under FRAME_THROTTLE still cross them.
        this.frameCount = (ParticleAdapter.FRAME_THROTTLE ? 2 : 1) + this.frameCount;
        // Alpha rises by 0.2 to 1.0 over the first five frames, holds, falls by 0.2 per frame from
        // frame 30, and the particle finishes at 36.
        if (this.frameCount >= this.totalFrames) {
            finish();
        } else if (this.frameCount >= this.totalFrames - 6) {
            this.alphaStep = -0.2f;
        } else if (this.frameCount >= 5) {
            this.alphaStep = 0.0f;
        }
        return super.update(i);
    }
}
