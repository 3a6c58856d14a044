package com.google.android.gms.games.achievement;

/**
 * Stand-in for the Games achievement entity: one achievement of the signed-in player.
 */
public interface Achievement {
    int TYPE_STANDARD = 0;
    int TYPE_INCREMENTAL = 1;

    String getAchievementId();

    String getName();

    int getType();
}
