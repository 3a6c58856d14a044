/*
 * Int constant holder in the same form as R$string, whose constants serve as resource IDs.
 */
package jp.talveren.inappbilling;

public final class R$drawable
{
  public static final int ic_launcher = 2130837803;
}
