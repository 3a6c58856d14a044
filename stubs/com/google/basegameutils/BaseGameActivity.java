package com.google.basegameutils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;

import jp.talveren.gpgs.GPGSGameHelper;

/**
 * Stand-in for the BaseGameActivity of Google's Play Games samples: a FragmentActivity that owns a
 * {@link GPGSGameHelper}, runs it with its own life cycle (signing in on start where Play services
 * are installed) and hands its sign-in outcome to the subclass.
 */
public abstract class BaseGameActivity extends FragmentActivity implements GameHelper.GameHelperListener {
    protected GPGSGameHelper mHelper;
    protected int mRequestedClients = GameHelper.CLIENT_GAMES;

    protected BaseGameActivity() {
    }

    protected BaseGameActivity(int requestedClients) {
        mRequestedClients = requestedClients;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new GPGSGameHelper(this, mRequestedClients);
        mHelper.setup(this);
    }

    /** Signs in only where Play services are installed; the subclass starts without them. */
    @Override
    protected void onStart() {
        super.onStart();
        if (isGoogleGameServicesAvailable()) {
            mHelper.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    public GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }

    public boolean isSignedIn() {
        return mHelper.isSignedIn();
    }

    public boolean isGoogleGameServicesAvailable() {
        return mHelper.isGooglePlayServicesAvailable(this);
    }

    public Intent getAchievementIntent() {
        return mHelper.getAchievementsIntent();
    }

    public void resetAchievements() {
        mHelper.resetAchievements(this);
    }

    public void beginUserInitiatedSignIn() {
        mHelper.beginUserInitiatedSignIn();
    }

    public void signOut() {
        mHelper.signOut();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
