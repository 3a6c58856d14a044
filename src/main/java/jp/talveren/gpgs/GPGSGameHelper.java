package jp.talveren.gpgs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.GameHelper;

import unnamed.FetchAuthTokenTask;

/**
 * GameHelper extended with the Games achievement calls and an achievement reset through an OAuth
 * token task.
 */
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
		// Only SUCCESS counts as available. Results that need an update or are disabled return
		// false.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
			return true;
		}
		return false;
	}
	
	public void loadAchievements(final GPGSGameHelper$OnAchievementsLoadListener listener, boolean forceReload) {
		// The listener is invoked later on the result callback, not before this method returns.
		Games.Achievements.load(getApiClient(), forceReload).setResultCallback(new GPGSGameHelper$1(this, listener));
	}
	
    public void resetAchievements(final Activity activity) {
    	// The task needs the signed-in account name, so when signed out it only logs a warning.
    	if (isSignedIn()) {
            String accountName = getCurrentAccountName();
    		StringBuilder scopesBuilder = new StringBuilder();
    		appendScope(scopesBuilder, Games.SCOPE_GAMES.toString());
    		appendScope(scopesBuilder, Plus.SCOPE_PLUS_LOGIN.toString());
    		appendScope(scopesBuilder, AppStateManager.SCOPE_APP_STATE.toString());
    		// With the three scopes this builds "oauth2:" followed by the scopes separated by
    		// single spaces.
    		String scopes = scopesBuilder.toString();
            FetchAuthTokenTask fetchAuthTokenTask = new FetchAuthTokenTask(this, activity, accountName, scopes);
            // Runs asynchronously. This method returns before the token is fetched or any reset
            // happens.
            fetchAuthTokenTask.execute(new Void[0]);
    	} else {
    		Log.w(TAG, "Reset achievements not signed in!");
    	}
    }

	
	public void setStep(String achievementId, int steps) {
		// Fire-and-forget: the pending result is not observed, so failures go unreported.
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
		// The first scope gets the "oauth2:" prefix and each later scope is space separated. An
		// empty scope still gets a separator.
		if (sb.length() == 0)
			sb.append("oauth2:");
		else
			sb.append(" ");
		sb.append(scope);
	}
}
