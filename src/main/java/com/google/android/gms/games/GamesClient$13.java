/*
 * Casts the object passed to a into a GamesMetadata$LoadGamesResult and forwards its status code
 * and games buffer to OnGamesLoadedListener.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;

class GamesClient$13 implements a$c {
  final GamesClient client;
  final OnGamesLoadedListener listener;

  GamesClient$13(GamesClient client, OnGamesLoadedListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    // A wrong argument type fails at this cast.
    GamesMetadata$LoadGamesResult result = (GamesMetadata$LoadGamesResult) resultObject;
    this.listener.onGamesLoaded(result.getStatus().getStatusCode(), result.getGames());
  }
}
