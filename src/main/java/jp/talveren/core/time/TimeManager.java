package jp.talveren.core.time;

import android.os.SystemClock;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class TimeManager {
    /**
     * Returns the end time in milliseconds; e.g. 2 hours adds 7200000 ms.
     */
    public static long getEndTime(Date start, long periodInHours) {
        return start.getTime() + (periodInHours * 60 * 60 * 1000);
    }

    /**
     * Current time is the last server time plus monotonic time since it was set, so changes to the
     * device clock have no effect.
     */
    private volatile long serverTimeMillis;
    private volatile long elapsedBaseMillis;
    /**
     * Server dates are parsed and formatted in Los Angeles time.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * SimpleDateFormat is not thread safe, so each thread gets its own clone of dateFormat.
     */
    private final ThreadLocal<DateFormat> threadDateFormat = new ThreadLocal<DateFormat>();

    public TimeManager() {
        dateFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
    }

    public Date getCurrentDate() {
        return new Date(getCurrentTimeInMillis());
    }

    public long getCurrentTimeInMillis() {
        return serverTimeMillis + getElapsedTimeInMillis();
    }

    public long getCurrentTimeInSeconds() {
        return getCurrentTimeInMillis() / 1000;
    }

    public long getElapsedTimeInMillis() {
        // Before setServerTimeInMillis is called the base is 0, so this gives time since boot.
        return SystemClock.elapsedRealtime() - elapsedBaseMillis;
    }

    public long getElapsedTimeInSeconds() {
        return getElapsedTimeInMillis() / 1000;
    }

    /**
     * Returns true if the period spanned by time and duration contains the current time,
     * or if no valid start time is given
     */
    public boolean isAvailable(final Date time, final long duration) {
        boolean available = true;
        // A null or epoch-or-earlier start counts as always available.
        if ((time != null) && (time.getTime() > 0)) {
            final long end = getEndTime(time, duration);
            final long now = getCurrentTimeInMillis();

            available = now >= time.getTime() && now <= end;
        }
        return available;
    }

    /**
     * Return true if the given time is after the currentTime, false otherwise
     */
    public boolean isFuture(final Date time) {
        return time != null && time.getTime() >= getCurrentTimeInMillis();
    }

    /**
     * Return true if the given time is before the currentTime, false otherwise
     */
    public boolean isPast(final Date time) {
        return time != null && time.getTime() < getCurrentTimeInMillis();
    }

    public String formatDate(final Date date) {
        DateFormat format = threadDateFormat.get();

        if (format == null) {
            format = (DateFormat) dateFormat.clone();
            threadDateFormat.set(format);
        }

        final String formattedDate = format.format(date);
        return formattedDate;
    }

    public Date parseDate(final String date) {
        if (date == null) {
            // Null and unparseable input both give the epoch, which isAvailable treats as no start
            // time.
            return new Date(0);
        }

        DateFormat format = threadDateFormat.get();

        if (format == null) {
            format = (DateFormat) dateFormat.clone();
            threadDateFormat.set(format);
        }

        try {
            return format.parse(date);
        } catch (final ParseException e) {
            return new Date(0);
        }
    }

    public Date parseRFC3339Date(final String datestring) throws ParseException {
        if (datestring == null) {
            return new Date(0);
        }

        final Date d = new Date();

        // UTC designator 'Z'
        if (datestring.endsWith("Z")) {
            try {
                final SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                        Locale.US);
                s.setTimeZone(TimeZone.getTimeZone("UTC"));
                d.setTime(s.parse(datestring).getTime());
            } catch (final ParseException pe) {
                // try again with fractional seconds
                final SimpleDateFormat s = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.US);
                // Lenient parsing takes SSSSSS as milliseconds, so fractions longer than three
                // digits are cut to milliseconds first.
                s.setLenient(true);
                s.setTimeZone(TimeZone.getTimeZone("UTC"));

                d.setTime(s.parse(datestring.replaceFirst("(\\.\\d{3})\\d+Z$", "$1Z")).getTime());
            }
        } else {
            /*
             * handles e.g. 2008-02-11T22:00:00.000-05:00 and 2008-02-11T22:00:00.000;
             * a value without 'T' such as 2008-02-11 22:00:00 goes to parseDate
             */
            if (datestring.contains("T")) {
                final String[] date_D_time = datestring.split("T");
                String dateString = date_D_time[0];// Date
                // Fractional seconds and the offset are dropped after the date and time are split.
                String time = date_D_time[1].split("[.+-]")[0];// Time
                String pattern = "yyyy-MM-dd HH:mm:ss";

                // a trailing +hh:mm or -hh:mm offset is appended without its colon so 'Z' can parse it
                final Pattern p = Pattern.compile(".*[+-][\\d]{2}:[\\d]{2}$");
                // Both positive and negative offsets match, e.g. +09:00 and -05:00.
                if (datestring.matches(p.pattern())) {
                    final int colonPos = datestring.lastIndexOf(':');
                    // For "...-05:00" this appends "-05" and "00", giving "-0500" for the Z
                    // pattern.
                    time += datestring.substring(colonPos - 3, colonPos) + datestring.substring(colonPos + 1);
                    pattern += "Z";
                }

                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        pattern, Locale.US);
                // Without an offset the time is read in the device's default zone, not Los
                // Angeles.
                d.setTime(simpleDateFormat.parse(dateString + " " + time)
                        .getTime());
            } else {
                d.setTime(parseDate(datestring).getTime());
            }
        }

        return d;
    }

    public void setServerTimeInMillis(final long serverTimeInMillis) {
        this.serverTimeMillis = serverTimeInMillis;
        // The elapsed base is taken at the same moment as the server time, so later elapsed time
        // is added on top of it.
        this.elapsedBaseMillis = SystemClock.elapsedRealtime();
    }

    public Date serverTimeToLocalTime(final Date serverTime) {
        return new Date(serverTimeToLocalTime(serverTime.getTime()));
    }

    public long serverTimeToLocalTime(final long serverTime) {
        // Only the elapsed time since the last sync is added; no zone conversion takes place.
        return serverTime + getElapsedTimeInMillis();
    }
}
