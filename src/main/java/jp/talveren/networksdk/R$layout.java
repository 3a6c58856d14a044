/*
 * Holds int resource IDs for three layouts, one for a custom server, one for a server confirm body
 * and one for a server picker item.
 */
package jp.talveren.networksdk;

public final class R$layout {
    public static final int custom_server = 0x7f030025;
    public static final int server_confirm_body = 0x7f030148;
    public static final int server_picker_item = 0x7f03014a;
}
