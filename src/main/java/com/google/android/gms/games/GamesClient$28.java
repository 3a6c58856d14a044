/*
 * Implements a with an empty body, so any object passed in is dropped without effect.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;

class GamesClient$28 implements a$c {
  final GamesClient client;

  GamesClient$28(GamesClient client) {
    this.client = client;
  }
  
  @Override
  public void a(Object resultObject) {
  }
}
