/*
 * Resets the player's achievements through the Google Play Games management API on a background
 * thread, then opens the achievements screen on the UI thread. doInBackground gets an OAuth token
 * for the given account and scope and sends it as the access_token query parameter of a POST
 * request. onPostExecute runs whether or not that succeeded.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;

import jp.talveren.gpgs.GPGSGameHelper;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public final class FetchAuthTokenTask extends AsyncTask
{
  final GPGSGameHelper helper;
  public final Activity activity;
  public final String accountName;
  public final String scope;

  public FetchAuthTokenTask(GPGSGameHelper helper, Activity activity, String accountName, String scope)
  {
	this.helper = helper;
    this.activity = activity;
    this.accountName = accountName;
    this.scope = scope;
  }

  protected final Object doInBackground(Object[] params)
  {
    try
    {
      // getToken blocks, which is why this runs in doInBackground and not on the UI thread.
      String token = GoogleAuthUtil.getToken(activity, accountName, scope);
      HttpPost post = new HttpPost("https://www.googleapis.com/games/v1management/achievements/reset?access_token=" + token);
      new DefaultHttpClient().execute(post);
      Log.w(GPGSGameHelper.getTag(), "Reset achievements done.");
    }
    catch (Exception e)
    {
      // A failure in fetching the token or in sending the request is logged here and not rethrown,
      // so onPostExecute still opens the achievements screen.
      Log.e(GPGSGameHelper.getTag(), "Failed to reset: " + e.getMessage(), e);
    }

    return null;
  }

  protected final void onPostExecute(Object result)
  {
    // Request code 0 is what the activity's onActivityResult receives when this screen closes.
    activity.startActivityForResult(helper.getAchievementsIntent(), 0);
  }
}
