/*
 * Bridges RealTimeMultiplayer$ReliableMessageSentCallback to RealTimeReliableMessageSentListener.
 * It relays each sent-message report to the stored listener.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer$ReliableMessageSentCallback;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;

class GamesClient$29 implements RealTimeMultiplayer$ReliableMessageSentCallback {
  final GamesClient client;
  final RealTimeReliableMessageSentListener listener;

  GamesClient$29(GamesClient client, RealTimeReliableMessageSentListener listener) {
    this.client = client;
    this.listener = listener;
  }
  
  @Override
  public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
    this.listener.onRealTimeMessageSent(statusCode, tokenId, recipientParticipantId);
  }
}
