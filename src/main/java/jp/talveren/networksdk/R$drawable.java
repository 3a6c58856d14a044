/*
 * Holds int resource IDs for drawable resources: parts and frames of a horizontal progress bar
 * style, a launcher icon and a list background.
 */
package jp.talveren.networksdk;

public final class R$drawable {
    public static final int apptheme_progress_bg_holo_light = 0x7f020002;
    public static final int apptheme_progress_horizontal_holo_light = 0x7f020003;
    public static final int apptheme_progress_indeterminate_horizontal_holo_light = 0x7f020004;
    public static final int apptheme_progress_primary_holo_light = 0x7f020005;
    public static final int apptheme_progress_secondary_holo_light = 0x7f020006;
    /**
     * These eight numbered frames, holo1 to holo8, have consecutive IDs in the same order as their
     * numbers.
     */
    public static final int apptheme_progressbar_indeterminate_holo1 = 0x7f020007;
    public static final int apptheme_progressbar_indeterminate_holo2 = 0x7f020008;
    public static final int apptheme_progressbar_indeterminate_holo3 = 0x7f020009;
    public static final int apptheme_progressbar_indeterminate_holo4 = 0x7f02000a;
    public static final int apptheme_progressbar_indeterminate_holo5 = 0x7f02000b;
    public static final int apptheme_progressbar_indeterminate_holo6 = 0x7f02000c;
    public static final int apptheme_progressbar_indeterminate_holo7 = 0x7f02000d;
    public static final int apptheme_progressbar_indeterminate_holo8 = 0x7f02000e;
    public static final int ic_launcher = 0x7f02012b;
    public static final int list_background = 0x7f020193;
}
