/*
 * A single colour identifier. It is a compile-time constant, so readers inline its value.
 */
package net.talveren.uilib;

public final class R$color {
        public static final int shiny_light_blue = 0x7f0a0016;
}
