package jp.talveren.core.time;

import java.util.Locale;

/**
 * Formats every duration with one fixed format string, such as
 * {@link TimeFormatter#DAY_HOUR_MIN_SEC_FORMAT}, whose positional arguments are day, hour, minute
 * and second.
 */
public class DefaultTimerFormatter extends BaseTimeFormatter {
    private final String format;

    public DefaultTimerFormatter(final String format) {
        this.format = format;
    }

    @Override
    String format(final int day, final int hour, final int min, final int sec) {
        return String.format(Locale.US, format, day, hour, min, sec);
    }
}
