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

  public FetchAuthTokenTask(GPGSGameHelper paramGPGSGameHelper, Activity paramActivity, String activityName, String activityScope)
  {
	this.helper = paramGPGSGameHelper;
    this.activity = paramActivity;
    this.accountName = activityName;
    this.scope = activityScope;
  }

  /**
   * Runs off the main thread because getToken blocks. Any exception is only logged, and the task
   * still returns null.
   */
  protected final Object doInBackground(Object[] paramVarArgs)
  {
    try
    {
      String token = GoogleAuthUtil.getToken(activity, accountName, scope);
      // The token travels as a query parameter of the POST.
      HttpPost post = new HttpPost("https://www.googleapis.com/games/v1management/achievements/reset?access_token=" + token);
      // The response is never read, so "done" is logged whatever status the server returns.
      new DefaultHttpClient().execute(post);
      Log.w(GPGSGameHelper.getTag(), "Reset achievements done.");
    }
    catch (Exception localException)
    {
      Log.e(GPGSGameHelper.getTag(), "Failed to reset: " + localException.getMessage(), localException);
    }

    return null;
  }

  protected final void onPostExecute(Object result)
  {
    // Opens the achievements screen with request code 0, whether or not the reset succeeded.
    activity.startActivityForResult(helper.getAchievementsIntent(), 0);
  }
}
