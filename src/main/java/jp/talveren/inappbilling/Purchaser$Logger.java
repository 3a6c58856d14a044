package jp.talveren.inappbilling;

/**
 * Optional sink for purchaser log output. It may be left null.
 */
public interface Purchaser$Logger
{
  public abstract void logDebug(String tag, String message);

  public abstract void logWarn(String tag, String message);
}
