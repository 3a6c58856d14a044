/*
 * Builds a format string from at most fieldCount adjacent fields, starting at the first non-zero
 * field, then fills in the values with String.format.
 */
package jp.talveren.core.time;

import java.util.Locale;

public class FixedFieldTimerFormatter extends BaseTimeFormatter {
    final String[] longFormats = {
            DAY_FORMAT,
            HOUR_FORMAT,
            MIN_FORMAT,
            SEC_FORMAT
    };
    final String[] shortFormats = {
            DAY_FORMAT_SHORT,
            HOUR_FORMAT_SHORT,
            MIN_FORMAT_SHORT,
            SEC_FORMAT_SHORT
    };

    private final int fieldCount;
    private final boolean shortFormat;

    public FixedFieldTimerFormatter(final int fields, final boolean shortFormat) {
        this.fieldCount = fields;
        this.shortFormat = shortFormat;
    }

    @Override
    public String format(final int day, final int hour, final int min, final int sec) {
        final int[] values = new int[] {
                day, hour, min, sec
        };
        String format;

        int displayFields = fieldCount;
        final String[] formats = shortFormat ? shortFormats : longFormats;
        final StringBuilder builder = new StringBuilder();

        for (int i = 0; i < values.length; i++) {
            // A zero field is skipped only while more than fieldCount fields remain. For example,
            // with 2 fields and values 0, 0, 5, 7, day and hour are skipped, giving "05m:07s".
            if (values[i] <= 0 && (fieldCount + i < values.length))
                continue;
            do {
                if (builder.length() > 0) {
                    builder.append(":");
                }
                builder.append(formats[i]);

                i++;
            } while (i < values.length && --displayFields > 0);
            break;
        }

        if (builder.length() > 0) {
            format = builder.toString();
        } else {
            // This is reached only when fieldCount is zero or less and every value is zero.
            format = shortFormat ? SEC_FORMAT_SHORT : SEC_FORMAT;
        }

        return String.format(Locale.US, format, day, hour, min, sec);
    }
}
