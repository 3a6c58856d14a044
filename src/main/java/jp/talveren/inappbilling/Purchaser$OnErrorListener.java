package jp.talveren.inappbilling;

/**
 * OnErrorListener
 * Allows subscribers to listen to purchase errors.
 *
 */
public abstract interface Purchaser$OnErrorListener
{
  /**
   * Called with a human-readable error message.
   */
  public abstract void onError(String msg);
}
