/*
 * Holds one shared integer constant, set to 1000.
 */
package jp.talveren.uilib.utils;

public class Constants {
    public static final int THOTTLE_DURATION = 1000;
}
