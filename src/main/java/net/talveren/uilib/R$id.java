/*
 * Item identifiers: miter, bevel and round have consecutive values, and progressBar1 lies well
 * apart from them.
 */
package net.talveren.uilib;

public final class R$id {
        public static final int miter = 0x7f0b0005;
        public static final int bevel = 0x7f0b0006;
        public static final int round = 0x7f0b0007;
        public static final int progressBar1 = 0x7f0b05d8;
}
