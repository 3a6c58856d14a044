package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.LocalApiClient;

/**
 * Stand-in for the GameHelper of Google's Play Games samples: signs in through the stand-in's
 * {@link LocalApiClient} when the activity starts (and when the user asks), and reports the
 * outcome to its listener on the main looper.
 */
public class GameHelper {
    public static final int CLIENT_NONE = 0x00;
    public static final int CLIENT_GAMES = 0x01;
    public static final int CLIENT_PLUS = 0x02;
    public static final int CLIENT_APPSTATE = 0x04;
    public static final int CLIENT_ALL = CLIENT_GAMES | CLIENT_PLUS | CLIENT_APPSTATE;

    /** Receives the outcome of each sign-in attempt. */
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final LocalApiClient apiClient;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GameHelperListener listener;
    /** Whether onStart signs in; cleared when the user signs out. */
    private boolean connectOnStart = true;

    public GameHelper(Activity activity, int clientsToUse) {
        apiClient = new LocalApiClient(activity.getApplicationContext());
    }

    public void setup(GameHelperListener gameHelperListener) {
        listener = gameHelperListener;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public void onStart(Activity activity) {
        if (connectOnStart) {
            connect();
        }
    }

    public void onStop() {
        apiClient.disconnect();
    }

    public void beginUserInitiatedSignIn() {
        connectOnStart = true;
        if (!apiClient.isConnected()) {
            connect();
        }
    }

    public void signOut() {
        connectOnStart = false;
        apiClient.disconnect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    private void connect() {
        apiClient.connect();
        final boolean succeeded = apiClient.isConnected();
        handler.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (succeeded) {
                    listener.onSignInSucceeded();
                } else {
                    listener.onSignInFailed();
                }
            }
        });
    }
}
