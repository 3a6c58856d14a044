package com.flurry.android;

/**
 * Stand-in for the Flurry agent: hands out the one AppCircle.
 */
public final class FlurryAgent {
    private static final AppCircle appCircle = new AppCircle();

    private FlurryAgent() {
    }

    public static AppCircle getAppCircle() {
        return appCircle;
    }
}
