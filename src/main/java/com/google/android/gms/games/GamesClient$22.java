/*
 * Adapts a turn-based update-match result for OnTurnBasedMatchUpdatedListener. Only the Status's
 * int code and the match are passed on.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdatedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$UpdateMatchResult;

class GamesClient$22 implements a$c {
  final GamesClient client;
  final OnTurnBasedMatchUpdatedListener listener;

  GamesClient$22(GamesClient client, OnTurnBasedMatchUpdatedListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    // Any other argument type throws ClassCastException here, and a null argument fails at
    // getStatus before the listener is called.
    TurnBasedMultiplayer$UpdateMatchResult result = (TurnBasedMultiplayer$UpdateMatchResult) resultObject;
    int statusCode = result.getStatus().getStatusCode();
    this.listener.onTurnBasedMatchUpdated(statusCode, result.getMatch());
  }
}
