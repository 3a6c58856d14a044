/*
 * Ignores the object passed to a and only calls onSignOutComplete. No status code or result data
 * ever reaches this listener.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;

class GamesClient$15 implements a$c {
  final GamesClient client;
  final OnSignOutCompleteListener listener;

  GamesClient$15(GamesClient client, OnSignOutCompleteListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void a(Object resultObject) {
    this.listener.onSignOutComplete();
  }
}
