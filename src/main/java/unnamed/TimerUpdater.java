package unnamed;

import jp.talveren.uilib.text.TimerTextView;

/**
 * Refresh loop of a TimerTextView: updates the text and posts itself again after the view's
 * update interval while it is running.
 */
public final class TimerUpdater implements Runnable {
    final TimerTextView view;
    private volatile boolean running;

    private TimerUpdater(TimerTextView view) {
        this.view = view;
    }

    public TimerUpdater(TimerTextView view, byte marker) {
        this(view);
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    public final void run() {
        if (this.running) {
            this.view.updateTimer();
            // updateTimer stops the loop once the end time is reached.
            if (this.running) {
                TimerTextView.getTimerHandler(this.view).postDelayed(this, TimerTextView.getUpdateInterval(this.view));
            }
        }
    }
}
