package jp.talveren.rpgplus.controllers;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import jp.talveren.gpgs.GPGSGameHelper;
import jp.talveren.rpgplus.data.databaserow.Achievement;

/**
 * Unlocks on Play Games the achievements the game model reports as earned (the AchievementsModel's observers get
 * their rows). Achievements wait until the games client is connected and the signed-in player is known to be this
 * game's player.
 */
public class GooglePlayGameServicesAchievementController implements Observer {

    private final List<Achievement> mPending = new ArrayList<Achievement>();
    private GoogleApiClient mClient;
    private GPGSGameHelper mHelper;
    private boolean mPlayerVerified;

    public synchronized void setGamesClient(GoogleApiClient client, GPGSGameHelper helper) {
        mClient = client;
        mHelper = helper;
    }

    public synchronized void setloggedInPlayerVerifiedCorrect(boolean verified) {
        mPlayerVerified = verified;
        unlockPending();
    }

    /**
     * Takes the achievement rows the model sends (any other data only retries the waiting ones).
     */
    @Override
    public synchronized void update(Observable observable, Object data) {
        if (data instanceof Collection) {
            for (Object row : (Collection<?>) data) {
                if (row instanceof Achievement) {
                    mPending.add((Achievement) row);
                }
            }
        }
        unlockPending();
    }

    private void unlockPending() {
        if (!mPlayerVerified || mClient == null || mHelper == null || !mHelper.isConnected()) {
            return;
        }
        for (Achievement achievement : mPending) {
            if (achievement.mGooglePlayAchievementId != null && achievement.mGooglePlayAchievementId.length() > 0) {
                mHelper.unlockAchievement(achievement.mGooglePlayAchievementId);
            }
        }
        mPending.clear();
    }
}
