/*
 * Immutable pair of a start time and an attempt count.
 */
package unnamed;

public final class TimedCount {
    public final long startTime;
    public final int attempts;

    public TimedCount(long startTime, int attempts) {
        this.startTime = startTime;
        this.attempts = attempts;
    }
}
