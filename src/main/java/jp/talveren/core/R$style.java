/*
 * Holds two style resource IDs as int constants.
 */
package jp.talveren.core;

/** theme style **/
public final class R$style {
    public static final int AppBaseTheme=0x7f090000;
    public static final int AppTheme=0x7f090001;
}
