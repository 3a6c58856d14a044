/*
 * One style identifier, the theme for the wait dialog.
 */
package net.talveren.uilib;

public final class R$style {
        public static final int WaitDialogTheme = 0x7f090003;
}
