/*
 * Converts a turn-based load-match result into a call on OnTurnBasedMatchLoadedListener. The
 * listener receives the int status code and the single match.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchLoadedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$LoadMatchResult;

class GamesClient$32 implements a$c {
  final GamesClient client;
  final OnTurnBasedMatchLoadedListener listener;

  GamesClient$32(GamesClient client, OnTurnBasedMatchLoadedListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    // Any other argument type throws ClassCastException here, and a null argument fails on
    // getStatus, before the listener is reached.
    TurnBasedMultiplayer$LoadMatchResult result = (TurnBasedMultiplayer$LoadMatchResult) resultObject;
    int statusCode = result.getStatus().getStatusCode();
    this.listener.onTurnBasedMatchLoaded(statusCode, result.getMatch());
  }
}
