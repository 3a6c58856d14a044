/*
 * Two int constants, AppBaseTheme and AppTheme, held in the same form as R$string.
 */
package jp.talveren.inappbilling;

public final class R$style
{
  public static final int AppBaseTheme = 2131296256;
  public static final int AppTheme = 2131296257;
}
