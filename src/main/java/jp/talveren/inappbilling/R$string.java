/*
 * Int constants used as Android string resource IDs: EmptyPurchaser passes no_app_stores_detected
 * to Toast.makeText and returns the two google_market_no_billing entries as its error messages.
 */
package jp.talveren.inappbilling;

public final class R$string
{
  public static final int app_name = 2131230720;
  public static final int amazon_appstore_no_billing_title = 2131230753;
  public static final int amazon_appstore_no_billing_body = 2131230754;
  public static final int failed_to_launch_purchase_flow = 2131230755;
  public static final int failed_to_complete_purchase_flow = 2131230756;
  public static final int failed_to_query_inventory = 2131230757;
  public static final int google_market_no_billing_title = 2131230758;
  public static final int google_market_no_billing_body = 2131230759;
  public static final int no_app_stores_detected = 2131230760;
}
