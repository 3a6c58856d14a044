/*
 * Converts a turn-based leave-match result into a call on OnTurnBasedMatchLeftListener. The
 * listener receives the int status code and the match held in that result.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchLeftListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$LeaveMatchResult;

class GamesClient$25 implements a$c {
  final GamesClient client;
  final OnTurnBasedMatchLeftListener listener;

  GamesClient$25(GamesClient client, OnTurnBasedMatchLeftListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    // Any other argument type throws ClassCastException here, and a null argument fails at
    // getStatus before the listener runs.
    TurnBasedMultiplayer$LeaveMatchResult result = (TurnBasedMultiplayer$LeaveMatchResult) resultObject;
    int statusCode = result.getStatus().getStatusCode();
    this.listener.onTurnBasedMatchLeft(statusCode, result.getMatch());
  }
}
