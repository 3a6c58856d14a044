/*
 * Holds the int resource ID of the boolean resource use_proxy.
 */
package jp.talveren.networksdk;

public final class R$bool {
    public static final int use_proxy = 0x7f0d0000;
}
