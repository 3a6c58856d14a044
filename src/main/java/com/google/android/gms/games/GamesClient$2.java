/*
 * Unpacks a leaderboard scores result into the three arguments OnLeaderboardScoresLoadedListener
 * takes: the int status code, the leaderboard, and the score buffer.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.leaderboard.Leaderboards$LoadScoresResult;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

class GamesClient$2 implements a$c {
  final GamesClient client;
  final OnLeaderboardScoresLoadedListener listener;

  GamesClient$2(GamesClient client, OnLeaderboardScoresLoadedListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    // Any other argument type fails at this cast, and a null argument fails on getStatus, so the
    // listener never runs in either case.
    Leaderboards$LoadScoresResult result = (Leaderboards$LoadScoresResult) resultObject;
    int statusCode = result.getStatus().getStatusCode();
    this.listener.onLeaderboardScoresLoaded(statusCode, result.getLeaderboard(), result.getScores());
  }
}
