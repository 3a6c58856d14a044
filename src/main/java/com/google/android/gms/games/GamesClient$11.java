/*
 * Adapts an achievement update result into a call on OnAchievementUpdatedListener. It forwards
 * only the status code's int value and the achievement ID reported in that result.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.achievement.Achievements$UpdateAchievementResult;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;

class GamesClient$11 implements a$c {
  final GamesClient client;
  final OnAchievementUpdatedListener listener;

  GamesClient$11(GamesClient client, OnAchievementUpdatedListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    // The cast fails for any other type, and a null argument fails at getStatus before the
    // listener is called.
    Achievements$UpdateAchievementResult result = (Achievements$UpdateAchievementResult) resultObject;
    int statusCode = result.getStatus().getStatusCode();
    this.listener.onAchievementUpdated(statusCode, result.getAchievementId());
  }
}
