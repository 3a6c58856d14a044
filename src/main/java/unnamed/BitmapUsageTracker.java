/*
 * Counts the users of one drawable's bitmap and recycles that bitmap once the count drops to zero
 * or below.
 */
package unnamed;

import jp.talveren.assetloader.types.RecyclingBitmapDrawable;

public final class BitmapUsageTracker
{
  final RecyclingBitmapDrawable drawable;
  /**
   * Changed only inside synchronized methods, so increments and decrements from different threads
   * are not lost.
   */
  private volatile int refCount;

  public BitmapUsageTracker(RecyclingBitmapDrawable drawable)
  {
    this.drawable = drawable;
    this.refCount = 0;
  }

  public BitmapUsageTracker(RecyclingBitmapDrawable drawable, byte ignored)
  {
    this(drawable);
  }

  /**
   * Each incrementUsage should be matched by one decrementUsage.
   */
  public final synchronized void incrementUsage()
  {
    refCount += 1;
  }

  public final synchronized void decrementUsage()
  {
    refCount -= 1;
  }

  /**
   * After two increments and two decrements the count is 0, so this call recycles the bitmap if
   * the drawable still reports it valid. A count of 1 leaves the bitmap alone.
   */
  public final synchronized void checkState()
  {
    boolean isValid = RecyclingBitmapDrawable.isBitmapValid(drawable);
    if ((refCount <= 0) && (isValid))
      drawable.getBitmap().recycle();
  }
}
