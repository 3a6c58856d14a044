package jp.talveren.rpgplus.displays.lwf;

/*
 * Animation action types for the LWF class.
 */
public class AnimationType {
	/**
	 * These strings are matched against timeline labels and action names, so they must agree with
	 * the LWF assets.
	 */
	public static final String HIT = "hit";
	public static final String ATTACK = "attack";
	public static final String WALK = "walk";
	public static final String IDLE = "idle";
	public static final String DEATH = "death";
}
