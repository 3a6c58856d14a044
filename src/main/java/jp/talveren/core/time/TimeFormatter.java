/*
 * Format pieces use explicit argument indexes, so any subset can be joined and still read day,
 * hour, minute and second in that order.
 */
package jp.talveren.core.time;

public interface TimeFormatter {
    public static final String DAY_FORMAT = "%1$dd";
    /**
     * Padding makes hour 5 print as "05h"; days are not padded.
     */
    public static final String HOUR_FORMAT = "%2$02dh";
    public static final String MIN_FORMAT = "%3$02dm";
    public static final String SEC_FORMAT = "%4$02ds";

    public static final String DAY_FORMAT_SHORT = "%1$d";
    public static final String HOUR_FORMAT_SHORT = "%2$02d";
    public static final String MIN_FORMAT_SHORT = "%3$02d";
    public static final String SEC_FORMAT_SHORT = "%4$02d";

    public static final String DAY_HOUR_MIN_SEC_FORMAT = DAY_FORMAT + ':' + HOUR_FORMAT + ':'
            + MIN_FORMAT
            + ':' + SEC_FORMAT;

    public static final String HOUR_MIN_SEC_FORMAT = HOUR_FORMAT + ':' + MIN_FORMAT + ':'
            + SEC_FORMAT;

    public String format(final long milli);
}
