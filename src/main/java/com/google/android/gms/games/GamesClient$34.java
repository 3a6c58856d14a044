/*
 * Unpacks a leaderboard metadata result into the int status code and the leaderboards, then hands
 * both to OnLeaderboardMetadataLoadedListener.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.leaderboard.Leaderboards$LeaderboardMetadataResult;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;

class GamesClient$34 implements a$c {
  final GamesClient client;
  final OnLeaderboardMetadataLoadedListener listener;

  GamesClient$34(GamesClient client, OnLeaderboardMetadataLoadedListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    // The cast throws ClassCastException for any other type, and a null argument fails on
    // getStatus before the listener is called.
    Leaderboards$LeaderboardMetadataResult result = (Leaderboards$LeaderboardMetadataResult) resultObject;
    int statusCode = result.getStatus().getStatusCode();
    this.listener.onLeaderboardMetadataLoaded(statusCode, result.getLeaderboards());
  }
}
