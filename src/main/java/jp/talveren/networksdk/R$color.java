/*
 * Holds int resource IDs for color resources, one per named holo color variant; the ID values do
 * not follow the alphabetical order of the names.
 */
package jp.talveren.networksdk;

public final class R$color {
    public static final int holo_blue_bright = 0x7f0a0014;
    public static final int holo_blue_dark = 0x7f0a000e;
    public static final int holo_blue_light = 0x7f0a000a;
    public static final int holo_gray_bright = 0x7f0a0015;
    public static final int holo_gray_light = 0x7f0a000b;
    public static final int holo_green_dark = 0x7f0a000f;
    public static final int holo_green_light = 0x7f0a000c;
    public static final int holo_orange_dark = 0x7f0a0013;
    public static final int holo_orange_light = 0x7f0a0012;
    public static final int holo_purple = 0x7f0a0011;
    public static final int holo_red_dark = 0x7f0a0010;
    public static final int holo_red_light = 0x7f0a000d;
}
