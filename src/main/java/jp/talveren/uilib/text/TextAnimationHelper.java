/*
 * Animates a TextView counting up to a target by chaining short Animation runs. countUp shows the
 * current number and, unless the target is reached, starts a 10 ms run whose end callback picks a
 * larger number and calls countUp again. Once the target is reached the listener is told. One
 * Animation object is reused, so its listener is replaced on each step.
 */
package jp.talveren.uilib.text;

import android.view.animation.Animation;
import android.widget.TextView;

import java.util.Random;

@SuppressWarnings("")
public class TextAnimationHelper
{
	private final int stepCount;
	Random random;
	private Animation animation;
	private TextAnimationHelperListener listener;

	public TextAnimationHelper(TextAnimationHelperListener listener)
	{
		this.stepCount = 20;
		this.random = new Random();
		// An empty animation with no visual effect; only its end callback is used, as a timer.
		this.animation = new Animation() {
		};
		this.listener = listener;
	}

	public void countUp(final TextView tv, int n, int targetValue)
	{
		tv.setText(String.valueOf(n));
		// At or past the target, including a start above it, the number shown is final and the
		// listener fires.
		if (targetValue <= n) {
			if (this.listener != null) {
				this.listener.onAnimationEnd();
			}
			return;
		}
		this.animation.setDuration(10);
		final int start = n;
		final int target = targetValue;
		this.animation.setAnimationListener(new Animation.AnimationListener() {
			public final void onAnimationRepeat(Animation animation)
			{
			}

			public final void onAnimationStart(Animation animation)
			{
			}

			public final void onAnimationEnd(Animation animation)
			{
				int nextInt;
				// random step of one to two half-steps, at least 1 so small targets still advance
				int upValue = Math.max(1, target / TextAnimationHelper.this.stepCount / 2);
				// For target 400: upValue = 400 / 20 / 2 = 10, so each step adds 10 to 19. For
				// target 30 upValue is 1 and nextInt(1) is 0, so steps are exactly 1.
				nextInt = start + upValue + TextAnimationHelper.this.random.nextInt(upValue);
				// Clamping makes the last step land exactly on the target, so the next countUp
				// ends the chain.
				if (nextInt > target) {
					nextInt = target;
				}
				countUp(tv, nextInt, target);
			}
		});
		tv.startAnimation(this.animation);
	}

	public interface TextAnimationHelperListener
	{
		void onAnimationEnd();
	}
}
