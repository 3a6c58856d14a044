/*
 * Turns the object passed to a into a turn-based load-matches result. It then calls
 * OnTurnBasedMatchesLoadedListener with the int status code and the matches it holds.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchesLoadedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$LoadMatchesResult;

class GamesClient$31 implements a$c {
  final GamesClient client;
  final OnTurnBasedMatchesLoadedListener listener;

  GamesClient$31(GamesClient client, OnTurnBasedMatchesLoadedListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    // The cast fails for any other type, and a null argument fails at getStatus, so the listener
    // is only called with a real result.
    TurnBasedMultiplayer$LoadMatchesResult result = (TurnBasedMultiplayer$LoadMatchesResult) resultObject;
    int statusCode = result.getStatus().getStatusCode();
    this.listener.onTurnBasedMatchesLoaded(statusCode, result.getMatches());
  }
}
