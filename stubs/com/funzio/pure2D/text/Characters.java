package com.funzio.pure2D.text;

/**
 * Stand-in for the 2D engine's character sets for bitmap fonts.
 */
public final class Characters {

    /** Digits, letters and the common punctuation. */
    public static final String BASIC_SET =
            " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";

    private Characters() {
    }
}
