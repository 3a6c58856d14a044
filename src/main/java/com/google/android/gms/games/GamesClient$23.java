/*
 * Casts the object passed to a into a Players$LoadPlayersResult and hands its status code and
 * player buffer to OnPlayersLoadedListener.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;

class GamesClient$23 implements a$c {
  final GamesClient client;
  final OnPlayersLoadedListener listener;

  GamesClient$23(GamesClient client, OnPlayersLoadedListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    // A wrong argument type fails at this cast.
    Players$LoadPlayersResult result = (Players$LoadPlayersResult) resultObject;
    this.listener.onPlayersLoaded(result.getStatus().getStatusCode(), result.getPlayers());
  }
}
