/*
 * Converts an invitations load result into a call on OnInvitationsLoadedListener. The listener
 * receives the int status code and the invitation buffer.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.Invitations$LoadInvitationsResult;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;

class GamesClient$30 implements a$c {
  final GamesClient client;
  final OnInvitationsLoadedListener listener;

  GamesClient$30(GamesClient client, OnInvitationsLoadedListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    // Any other argument type throws ClassCastException at this cast, and a null argument fails on
    // getStatus before the listener is called.
    Invitations$LoadInvitationsResult result = (Invitations$LoadInvitationsResult) resultObject;
    int statusCode = result.getStatus().getStatusCode();
    this.listener.onInvitationsLoaded(statusCode, result.getInvitations());
  }
}
