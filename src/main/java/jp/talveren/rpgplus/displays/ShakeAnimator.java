/*
 * Moves its target around a circle whose radius shrinks linearly to zero over the tween, which
 * shakes the target around the position it had when start was called and ends back on that
 * position.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.funzio.pure2D.animators.TweenAnimator;

import java.util.Random;

public class ShakeAnimator extends TweenAnimator {

	private static Random random = new Random();
	
	private float startAngle = 0;
	private float angularSpeed;
	private float radius;
	private float centerX;
	private float centerY;

	public ShakeAnimator(Interpolator interpolator) {
		super(interpolator);
	}

	@Override
	protected void onUpdate(final float pProgress) {
		if (mTarget != null) {
			// At progress p the offset from the center is radius * (1 - p). With radius 10 and p =
			// 0.5 the target is 5 units from the center, and at p = 1 it sits exactly on the
			// center.
			float angle =  startAngle + angularSpeed * pProgress;
			mTarget.moveTo(centerX + radius * (1 - pProgress) * (float)Math.cos(angle), centerY + radius * (1 - pProgress) * (float)Math.sin(angle));
		}
		
		super.onUpdate(pProgress);
	}
	
	public void start(PointF pTarget, float pRadius, float pRounds, int pDuration) {
		centerX = pTarget.x;
		centerY = pTarget.y;
		
		// The center is taken from the target's position, or (0, 0) when there is no target.
		// pTarget's coordinates are overwritten in both cases.
		if (mTarget != null) {
			centerX = mTarget.getPosition().x;
			centerY = mTarget.getPosition().y;
		}
		else {
			centerX = 0;
			centerY = 0;
		}
		
		radius = pRadius;
		startAngle = random.nextFloat() * 360;
		
		// Reads pRounds as degrees and converts it to radians over the whole tween. For example,
		// 360 gives 2π, one full turn.
		float angle = pRounds / 180 * (float)Math.PI;
		angularSpeed = angle;
		
		// setup
    	setDuration(pDuration);
		
		// start!
		start();
	}

}
