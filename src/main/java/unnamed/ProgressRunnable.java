/*
 * Handler-driven progress animation for the enhance dialog, used when the API level is below 11.
 * It raises the bar by about one point per 16 ms and reposts itself until the target is reached.
 * Then it either shows the final stats after a delay or hands off to the stat count-up.
 */
package unnamed;

import android.os.SystemClock;

import jp.talveren.rpgplus.fragments.enhance.dialogs.EnhanceSuccessDialog;

final class ProgressRunnable implements Runnable {
    final EnhanceCounterAnimator counter;

    ProgressRunnable(EnhanceCounterAnimator counter) {
        this.counter = counter;
    }

    public final void run() {
        if (EnhanceSuccessDialog.getResumed(this.counter.dialog)) {
            if (EnhanceSuccessDialog.getProgressBar(this.counter.dialog).getProgress() < this.counter.targetProgress) {
                int defaultStep = 6;
                float elapsedMs;
                // A lastFrameTime of 0 marks the first run, which only records the time and uses
                // the default step of 6.
                if(this.counter.lastFrameTime == 0L) {
                    this.counter.lastFrameTime = SystemClock.elapsedRealtime();
                    elapsedMs = -1.0f;
                } else {
                    long current = SystemClock.elapsedRealtime();
                    elapsedMs = current - this.counter.lastFrameTime;
                    this.counter.lastFrameTime = current;
                }

                // one step per 16 ms elapsed; the first frame uses the default step
                int frames = elapsedMs != -1.0f ? Math.round(elapsedMs / 16.0f ) : defaultStep;
                // Later steps follow real elapsed time; for example, 40 ms since the last run
                // gives round(2.5) = 3 points.
                EnhanceSuccessDialog.getProgressBar(this.counter.dialog).incrementProgressBy(frames);
                this.counter.handler.postDelayed(this, 16);
                return;
            }

            if (this.counter.finalStep) {
                EnhanceCounterAnimator.showStatsAfterDelay(this.counter);
                return;
            }
            // Posting the finish step keeps the count-up on the main handler, after this run
            // returns.
            this.counter.handler.post(new ProgressFinishRunnable(this));
        }
    }
}
