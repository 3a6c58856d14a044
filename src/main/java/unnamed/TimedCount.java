package unnamed;

/**
 * Pairs a start time with an attempt count.
 */
public final class TimedCount {
    public final long startTime;
    public final int attempts;

    public TimedCount(long startTime2, int attempts2) {
        this.startTime = startTime2;
        this.attempts = attempts2;
    }
}
