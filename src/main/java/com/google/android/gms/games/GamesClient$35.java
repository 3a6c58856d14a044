/*
 * Converts a player score result into a call on OnPlayerLeaderboardScoreLoadedListener. The
 * listener receives the int status code and the single score held in that result.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.leaderboard.Leaderboards$LoadPlayerScoreResult;
import com.google.android.gms.games.leaderboard.OnPlayerLeaderboardScoreLoadedListener;

class GamesClient$35 implements a$c {
  final GamesClient client;
  final OnPlayerLeaderboardScoreLoadedListener listener;

  GamesClient$35(GamesClient client, OnPlayerLeaderboardScoreLoadedListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    // Any other argument type fails at this cast, and a null argument fails at getStatus, so the
    // listener is not reached.
    Leaderboards$LoadPlayerScoreResult result = (Leaderboards$LoadPlayerScoreResult) resultObject;
    int statusCode = result.getStatus().getStatusCode();
    this.listener.onPlayerLeaderboardScoreLoaded(statusCode, result.getScore());
  }
}
