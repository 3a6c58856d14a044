/*
 * Holds one drawable resource ID as an int constant.
 */
package jp.talveren.core;

public final class R$drawable {
    public static final int ic_launcher=0x7f02012b;
}
