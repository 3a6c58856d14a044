package jp.talveren.inappbilling;

public abstract interface Purchaser$PurchaseCompleteListener
{
  /**
   * Called after a purchase has finished.
   */
  public abstract void purchaseComplete();
}
