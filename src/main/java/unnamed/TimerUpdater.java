package unnamed;

import jp.talveren.uilib.text.TimerTextView;

/**
 * Refresh loop of a TimerTextView: updates the text and posts itself again after the view's
 * update interval while it is running.
 */
public final class TimerUpdater implements Runnable {
    final TimerTextView view;
    private volatile boolean running;

    private TimerUpdater(TimerTextView view2) {
        this.view = view2;
    }

    public TimerUpdater(TimerTextView view2, byte marker) {
        this(view2);
    }

    public final void setRunning(boolean running2) {
        this.running = running2;
    }

    public final void run() {
        if (this.running) {
            this.view.updateTimer();
            // updateTimer stops the loop once the end time is reached.
            if (this.running) {
                TimerTextView.getTimerHandler(this.view).postDelayed(this, (long) TimerTextView.getUpdateInterval(this.view));
            }
        }
    }
}
