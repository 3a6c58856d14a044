package jp.talveren.networksdk;

/**
 * Serves the constants of the app R (jp.talveren.legendsatwar.R) by inheriting its nested classes.
 */
public final class R extends jp.talveren.legendsatwar.R {
    private R() {
    }
}
