/*
 * Holds one immutable request to play an LWF animation. It turns an action name and a map
 * direction into the timeline label to jump to and an x scale that mirrors the sprite. It also
 * records when the request started, so callers can give up on it after five seconds.
 */
package jp.talveren.rpgplus.displays.lwf;

import android.graphics.PointF;
import android.os.SystemClock;

import jp.talveren.rpgplus.models.area.MapDirection;

public class Animation {
	public final String action;
	public final String label; // e.g. attack or walk_NE
	public final MapDirection direction;
	public final boolean shouldStartAnimation;
	public final boolean isRepeating;
	public final BodyDisplay.AnimationStartedListener listener;
	public final PointF lwfScale;
	private long lastStartTime;

	public Animation(String action, MapDirection direction, boolean shouldAnimate, boolean repeat,
					 BodyDisplay.AnimationStartedListener listener) {
		this.action = action;
		this.direction = direction;
		this.isRepeating = repeat;
		this.shouldStartAnimation = shouldAnimate;
		this.listener = listener;
		// Only the text after the last underscore becomes the label, for example "goblin_walk"
		// becomes "walk".
		String[] splitString = this.action.split("_");
		String label = splitString[splitString.length - 1];
		// Idle and walk need a direction suffix. Westward directions reuse the eastward labels,
		// for example NORTHWEST gives "walk_NE". Other labels, and directions outside the switch,
		// get no suffix.
		if (label.equals(AnimationType.IDLE) || label.equals(AnimationType.WALK)) {
			switch (this.direction) {
				case EAST:
					label += "_E";
					break;
				case NORTHEAST:
					label += "_NE";
					break;
				case SOUTHEAST:
					label += "_SE";
					break;
				case WEST:
					label += "_E";
					break;
				case NORTHWEST:
					label += "_NE";
					break;
				case SOUTHWEST:
					label += "_SE";
					break;
			}
		}
		this.label = label;
		PointF tempScale = new PointF(1, 1);
		// Westward directions flip the x scale to -1, which mirrors the eastward artwork that the
		// label points to.
		if (this.direction == MapDirection.WEST || this.direction == MapDirection.NORTHWEST || this.direction == MapDirection.SOUTHWEST) {
			tempScale.x *= -1;
		}
		this.lwfScale = tempScale;
	}

	public void setAnimationStartTime() {
		lastStartTime = SystemClock.elapsedRealtime();
	}

	public boolean checkAnimationTimeout() {
		// True once more than 5000 ms have passed since setAnimationStartTime. If that was never
		// called, the start time is 0 and the count runs from device boot.
		return (SystemClock.elapsedRealtime() - lastStartTime) > 5000;
	}
}
