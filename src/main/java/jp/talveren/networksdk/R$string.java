/*
 * Holds int resource IDs for the app name, preference file name and proxy URL strings.
 */
package jp.talveren.networksdk;

public final class R$string {
    public static final int app_name = 0x7f080000;
    public static final int preference_file_name = 0x7f08001f;
    public static final int proxy_url = 0x7f080020;
}
