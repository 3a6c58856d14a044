package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Stand-in for the Games achievements API.
 */
public interface Achievements {
    /** The result of a load: the signed-in player's achievements. */
    interface LoadAchievementsResult extends Result {
        AchievementBuffer getAchievements();
    }

    Intent getAchievementsIntent(GoogleApiClient client);

    PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload);

    void setSteps(GoogleApiClient client, String id, int numSteps);

    void unlock(GoogleApiClient client, String id);
}
