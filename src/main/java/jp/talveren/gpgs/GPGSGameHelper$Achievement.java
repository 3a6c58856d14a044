package jp.talveren.gpgs;

import com.google.android.gms.games.achievement.Achievement;

/**
 * Holder class mirroring the data of an {@link Achievement} object.
 */
public class GPGSGameHelper$Achievement
{
  /**
   * These mirror the type values reported by the Games Achievement API.
   */
  public static final int TYPE_STANDARD = 0;
  public static final int TYPE_INCREMENTAL = 1;
  public final String id;
  public final String name;
  public final int type;

  // Package-level entry to the private constructor
  GPGSGameHelper$Achievement(Achievement achievement, byte ignored)
  {
    this(achievement);
  }

  private GPGSGameHelper$Achievement(Achievement achievement)
  {
    this.id = achievement.getAchievementId();
    this.name = achievement.getName();
    // Values are copied out so the holder stays valid after the AchievementBuffer is closed.
    this.type = achievement.getType();
  }
}
