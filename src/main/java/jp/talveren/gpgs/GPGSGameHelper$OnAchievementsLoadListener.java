package jp.talveren.gpgs;

import java.util.List;

/**
 * Receives exactly one of these callbacks for each load request.
 */
public abstract interface GPGSGameHelper$OnAchievementsLoadListener
{
  public abstract void onAchievementsLoaded(List<GPGSGameHelper$Achievement> achievements);

  public abstract void onAchievementsLoadFailed();
}
