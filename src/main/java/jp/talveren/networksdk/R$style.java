/*
 * Holds int resource IDs for the base theme, the app theme and the progress bar theme.
 */
package jp.talveren.networksdk;

public final class R$style {
    public static final int AppBaseTheme = 0x7f090000;
    public static final int AppTheme = 0x7f090001;
    public static final int ProgressBarAppTheme = 0x7f090002;
}
