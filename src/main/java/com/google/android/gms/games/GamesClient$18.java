/*
 * Unpacks a turn-based initiate-match result into the two arguments
 * OnTurnBasedMatchInitiatedListener takes: the int status code and the match.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchInitiatedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$InitiateMatchResult;

class GamesClient$18 implements a$c {
  final GamesClient client;
  final OnTurnBasedMatchInitiatedListener listener;

  GamesClient$18(GamesClient client, OnTurnBasedMatchInitiatedListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    // The cast fails for any other type, and a null argument fails at getStatus, so the listener
    // only runs for a real result.
    TurnBasedMultiplayer$InitiateMatchResult result = (TurnBasedMultiplayer$InitiateMatchResult) resultObject;
    int statusCode = result.getStatus().getStatusCode();
    this.listener.onTurnBasedMatchInitiated(statusCode, result.getMatch());
  }
}
