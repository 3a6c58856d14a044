/*
 * Starts the stat count-up of a non-final enhance step once the handler-driven progress bar
 * reaches its target, unless the dialog is no longer resumed.
 */
package unnamed;

import jp.talveren.rpgplus.fragments.enhance.dialogs.EnhanceSuccessDialog;

final class ProgressFinishRunnable implements Runnable {
    final ProgressRunnable parent;

    ProgressFinishRunnable(ProgressRunnable runnable) {
        this.parent = runnable;
    }

    public final void run() {
        if (EnhanceSuccessDialog.getResumed(this.parent.counter.dialog)) {
            EnhanceCounterAnimator.showUpgradedStats(this.parent.counter);
        }
    }
}
