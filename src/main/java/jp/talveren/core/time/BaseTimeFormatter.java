/*
 * Splits a millisecond duration into days, hours, minutes and seconds, with negative input treated
 * as zero, for a subclass to render.
 */
package jp.talveren.core.time;

public abstract class BaseTimeFormatter implements TimeFormatter {
    @Override
    public String format(final long milli) {
        long sec = milli / 1000;
        if (sec < 0) {
            sec = 0;
        }
        // For example, 90061000 ms gives 90061 s, which is 1 day, 1 hour, 1 minute and 1 second.
        final long second = sec % 60;
        final long minute = (sec / 60) % 60;
        final long hour = (sec / 3600) % 24;
        final long day = (sec / 86400);

        return format((int) day, (int) hour, (int) minute, (int) second);
    }

    abstract String format(final int day, final int hour, final int min, final int sec);
}
