/*
 * Extends the base game helper with Google Play Games achievement calls, each made on the helper's
 * API client. unlockAchievement and setStep send their requests and set no callback.
 * loadAchievements gets its answer asynchronously through AchievementsLoadedCallback, which copies
 * each entry into the Achievement holder and tells the OnAchievementsLoadListener.
 * resetAchievements builds an OAuth2 scope string and hands it to FetchAuthTokenTask.
 */
package jp.talveren.gpgs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.GameHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.FetchAuthTokenTask;

public class GPGSGameHelper extends GameHelper {
	private static final String TAG = GPGSGameHelper.class.getSimpleName();
	
	public static String getTag() {
		return TAG;
	}

	public GPGSGameHelper(Activity activity, int clientsToUse) {
		super(activity, clientsToUse);
	}

	public Intent getAchievementsIntent() {
		return Games.Achievements.getAchievementsIntent(getApiClient());
	}

	public String getCurrentAccountName() {
		return Games.getCurrentAccountName(getApiClient());
	}

	public String getCurrentPlayerId() {
		return Games.Players.getCurrentPlayerId(getApiClient());
	}
	
	public boolean isConnected() {
		return isSignedIn();
	}

	public boolean isGooglePlayServicesAvailable(Context context) {
		// Only ConnectionResult.SUCCESS counts as available; any other status code, such as a
		// missing or outdated install, gives false.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
			return true;
		}
		return false;
	}
	
	public void loadAchievements(final OnAchievementsLoadListener listener, boolean forceReload) {
		// forceReload goes to the load call unchanged; the listener may be null, in which case the
		// callback only reads and closes the buffer.
		Games.Achievements.load(getApiClient(), forceReload).setResultCallback(new AchievementsLoadedCallback(this, listener));
	}
	
    public void resetAchievements(final Activity activity) {
    	// Only a signed-in helper has a current account name to use; otherwise only a warning is
    	// logged.
    	if (isSignedIn()) {
            String accountName = getCurrentAccountName();
    		StringBuilder scopesBuilder = new StringBuilder();
    		// Appended in this order, the builder ends up as "oauth2:" followed by the three scope
    		// strings, separated by single spaces.
    		appendScope(scopesBuilder, Games.SCOPE_GAMES.toString());
    		appendScope(scopesBuilder, Plus.SCOPE_PLUS_LOGIN.toString());
    		appendScope(scopesBuilder, AppStateManager.SCOPE_APP_STATE.toString());
    		String scopes = scopesBuilder.toString();
            FetchAuthTokenTask fetchAuthTokenTask = new FetchAuthTokenTask(this, activity, accountName, scopes);
            // Started with an empty argument array; the account name and scopes were passed
            // through the constructor.
            fetchAuthTokenTask.execute(new Void[0]);
    	} else {
    		Log.w(TAG, "Reset achievements not signed in!");
    	}
    }

	
	public void setStep(String achievementId, int steps) {
		// steps is passed as it is, with no range check here.
		Games.Achievements.setSteps(getApiClient(), achievementId, steps);
	}

	public void unlockAchievement(String achievementId) {
		Games.Achievements.unlock(getApiClient(), achievementId);
	}
	
	/**
	 * Just an OAuth2 assisting function, nothing too fancy.
	 * @param sb - StringBuilder to append the scope to
	 * @param scope - The scope to be added
	 */
	private static void appendScope(StringBuilder sb, String scope) {
		// An empty builder marks the first scope: for scopes A then B, the builder reads
		// "oauth2:A" and then "oauth2:A B".
		if (sb.length() == 0)
			sb.append("oauth2:");
		else
			sb.append(" ");
		sb.append(scope);
	}

	// Delivers loaded achievements to the listener
	static final class AchievementsLoadedCallback implements ResultCallback {
		final GPGSGameHelper helper;
		final OnAchievementsLoadListener listener;

		AchievementsLoadedCallback(GPGSGameHelper helper, OnAchievementsLoadListener listener)
		{
			this.helper = helper;
			this.listener = listener;
		}

		@Override
		public final void onResult(Result result)
		{
			// Unchecked cast: in this file the callback is only attached to
			// Games.Achievements.load, whose result is this type.
			Achievements.LoadAchievementsResult loadResult = (Achievements.LoadAchievementsResult)result;
			// On failure no buffer is read, and only onAchievementsLoadFailed is called, provided
			// a listener exists.
			if (loadResult.getStatus().isSuccess()) {
				AchievementBuffer buffer = loadResult.getAchievements();
				List<Achievement> achievements = new ArrayList<Achievement>();
				// Every entry is copied into a plain holder before the buffer is closed, so the
				// list stays usable afterwards.
				for (int i = 0; i < buffer.getCount(); i++)
					achievements.add(new Achievement(buffer.get(i), (byte) 0));
				// Closed before the listener runs, so the listener only ever gets the copied list.
				buffer.close();
				if (this.listener != null)
					this.listener.onAchievementsLoaded(achievements);
			} else if (this.listener != null) {
				this.listener.onAchievementsLoadFailed();
			}
		}
	}

	/**
	 * Holder class mirroring the data of an {@link com.google.android.gms.games.achievement.Achievement} object.
	 */
	public static class Achievement
	{
		/**
		 * These match the values getType returns for standard and incremental achievements, which
		 * is what the type field holds.
		 */
		public static final int TYPE_STANDARD = 0;
		public static final int TYPE_INCREMENTAL = 1;
		public final String id;
		public final String name;
		public final int type;

		// Package-level entry to the private constructor
		Achievement(com.google.android.gms.games.achievement.Achievement achievement, byte ignored)
		{
			// The byte parameter only separates this signature from the private constructor;
			// callers pass 0 and the value is never read.
			this(achievement);
		}

		private Achievement(com.google.android.gms.games.achievement.Achievement achievement)
		{
			// Each field is read once at construction, so the holder keeps the values as they were
			// when it was loaded.
			this.id = achievement.getAchievementId();
			this.name = achievement.getName();
			this.type = achievement.getType();
		}
	}

	/**
	 * For each load with a non-null listener, exactly one of the two methods is called from
	 * onResult.
	 */
	public abstract interface OnAchievementsLoadListener
	{
		public abstract void onAchievementsLoaded(List<Achievement> achievements);

		public abstract void onAchievementsLoadFailed();
	}
}
