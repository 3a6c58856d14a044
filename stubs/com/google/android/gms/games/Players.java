package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Games players API.
 */
public interface Players {
    String getCurrentPlayerId(GoogleApiClient client);
}
