/*
 * Plural identifiers whose values run against declaration order: second has the lowest value, then
 * minute, hour and day.
 */
package net.talveren.uilib;

public final class R$plurals {
        public static final int time_ago_day = 0x7f0f0003;
        public static final int time_ago_hour = 0x7f0f0002;
        public static final int time_ago_minute = 0x7f0f0001;
        public static final int time_ago_second = 0x7f0f0000;
}
