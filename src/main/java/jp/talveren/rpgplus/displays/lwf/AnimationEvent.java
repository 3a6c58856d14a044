/*
 * Names the LWF event keys that a body animation can emit and classifies raw event strings by
 * those keys.
 */
package jp.talveren.rpgplus.displays.lwf;

/*
 * Enum to hold the events associated with an animation.
 */
public enum AnimationEvent {
	DONE("done"),
	SFX("sfx"),
	HIT("hit"),
	LAUNCH("launch"),
	SHAKE("shake");

	public static final String SFX_PREFIX = "sfx_";
	public static final String SHAKE_PREFIX = "shake_";
	private String key;

	AnimationEvent(String key) {
		this.key = key;
	}

	public final String getKey() {
		return key;
	}

	public static boolean isAnimationDone(String event) {
		return event.equals(DONE.getKey());
	}

	public static boolean isSoundEvent(String event) {
		// Matching is by prefix, so "sfx_swing" counts; callers strip SFX_PREFIX to get the sound
		// key.
		return event.startsWith(SFX.getKey());
	}

	public static boolean isHitEvent(String event) {
		// A launch event is classed as a hit, so both report the same way.
		return event.equals(HIT.getKey()) || event.equals(LAUNCH.getKey());
	}

	public static boolean isShakeEvent(String event) {
		return event.startsWith(SHAKE.getKey());
	}
}
