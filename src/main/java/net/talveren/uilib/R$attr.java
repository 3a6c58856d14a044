/*
 * Integer identifiers for attributes, one static final int per name, so code can refer to each
 * attribute by name instead of by its raw number. The values are consecutive, each one more than
 * the line above, from duration through overshootEnabled. Since these are compile-time constants,
 * Java inlines their values into any class that reads them, so a changed value only reaches those
 * classes once they are recompiled.
 */
package net.talveren.uilib;

public final class R$attr {
        public static final int duration = 0x7f010011;
        public static final int background = 0x7f010012;
        public static final int shadowColor = 0x7f010013;
        public static final int foreground = 0x7f010014;
        /**
         * The outer shadow constants come together: colour, then radius, then the x and y offsets.
         */
        public static final int outerShadowColor = 0x7f010015;
        public static final int outerShadowRadius = 0x7f010016;
        public static final int outerShadowDx = 0x7f010017;
        public static final int outerShadowDy = 0x7f010018;
        public static final int postfixColon = 0x7f010019;
        /**
         * These general stroke constants are separate from the textStroke, textStrokeWidth and
         * textStrokeColor constants below, which have their own values.
         */
        public static final int strokeWidth = 0x7f01001a;
        public static final int strokeMiter = 0x7f01001b;
        public static final int strokeColor = 0x7f01001c;
        public static final int strokeJoinStyle = 0x7f01001d;
        public static final int shiny = 0x7f01001e;
        public static final int shinyStartColor = 0x7f01001f;
        public static final int shinyEndColor = 0x7f010020;
        public static final int shinyStartColorWeight = 0x7f010021;
        public static final int textAllCaps = 0x7f010022;
        public static final int textStroke = 0x7f010023;
        public static final int textStrokeWidth = 0x7f010024;
        public static final int textStrokeColor = 0x7f010025;
        public static final int typeface = 0x7f010026;
        public static final int path = 0x7f010027;
        /**
         * The default, loading and failed source constants sit next to each other.
         */
        public static final int defaultSrc = 0x7f010028;
        public static final int loadingSrc = 0x7f010029;
        public static final int failedSrc = 0x7f01002a;
        public static final int inAnimation = 0x7f01002b;
        public static final int loadNow = 0x7f01002c;
        public static final int prefix = 0x7f01002d;
        public static final int url = 0x7f01002e;
        public static final int maxWidth = 0x7f01002f;
        public static final int overshootEnabled = 0x7f010030;
}
