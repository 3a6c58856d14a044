/*
 * Identifiers for two layouts, a list item container and a wait dialog.
 */
package net.talveren.uilib;

public final class R$layout {
        public static final int listview_item_container = 0x7f0300b3;
        public static final int wait_dialog = 0x7f030177;
}
