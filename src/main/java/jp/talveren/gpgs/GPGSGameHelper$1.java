package jp.talveren.gpgs;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

import java.util.ArrayList;
import java.util.List;

// Delivers loaded achievements to the listener
final class GPGSGameHelper$1 implements ResultCallback {
  final GPGSGameHelper helper;
  final GPGSGameHelper$OnAchievementsLoadListener listener;

  GPGSGameHelper$1(GPGSGameHelper helper, GPGSGameHelper$OnAchievementsLoadListener listener)
  {
    this.helper = helper;
    this.listener = listener;
  }

  @Override
  public final void onResult(Result result)
  {
    // The cast relies on this callback only being registered for Achievements.load results.
    Achievements.LoadAchievementsResult loadResult = (Achievements.LoadAchievementsResult)result;
    if (loadResult.getStatus().isSuccess()) {
      AchievementBuffer buffer = loadResult.getAchievements();
      List<GPGSGameHelper$Achievement> achievements = new ArrayList<GPGSGameHelper$Achievement>();
      for (int i = 0; i < buffer.getCount(); i++)
        achievements.add(new GPGSGameHelper$Achievement(buffer.get(i), (byte) 0));
      // Closes the buffer only after every entry has been copied out, because buffer entries are
      // not valid once it is closed.
      buffer.close();
      // A null listener is allowed, and the result is then dropped.
      if (this.listener != null)
        this.listener.onAchievementsLoaded(achievements);
    } else if (this.listener != null) {
      this.listener.onAchievementsLoadFailed();
    }
  }
}
