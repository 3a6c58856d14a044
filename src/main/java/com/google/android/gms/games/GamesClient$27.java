/*
 * Converts a turn-based cancel-match result into a call on OnTurnBasedMatchCanceledListener.
 * Unlike the other match handlers, it passes on the match ID string rather than a match object.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchCanceledListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$CancelMatchResult;

class GamesClient$27 implements a$c {
  final GamesClient client;
  final OnTurnBasedMatchCanceledListener listener;

  GamesClient$27(GamesClient client, OnTurnBasedMatchCanceledListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    // Any other argument type throws ClassCastException here, and a null argument fails at
    // getStatus before the listener is called.
    TurnBasedMultiplayer$CancelMatchResult result = (TurnBasedMultiplayer$CancelMatchResult) resultObject;
    int statusCode = result.getStatus().getStatusCode();
    this.listener.onTurnBasedMatchCanceled(statusCode, result.getMatchId());
  }
}
