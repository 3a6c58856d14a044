/*
 * Holds one string resource ID as an int constant.
 */
package jp.talveren.core;

public final class R$string {
    public static final int app_name=0x7f080000;
}
