/*
 * Moves an enhance step to its next stage when its progress bar animation ends, but only while the
 * success dialog is resumed.
 */
package unnamed;

import android.animation.Animator;

import jp.talveren.rpgplus.fragments.enhance.dialogs.EnhanceSuccessDialog;

final class AnimatorEndListener implements Animator.AnimatorListener {
    final EnhanceCounterAnimator counter;

    AnimatorEndListener(EnhanceCounterAnimator counter) {
        this.counter = counter;
    }

    public final void onAnimationStart(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    /**
     * On the final step the stats appear after a delay; on any other step the upgraded stats count
     * up, and their listener starts the next step. If the dialog is not resumed, nothing is
     * started and the chain stops.
     */
    public final void onAnimationEnd(Animator animator) {
        if (EnhanceSuccessDialog.getResumed(this.counter.dialog)) {
            if (this.counter.finalStep) {
                EnhanceCounterAnimator.showStatsAfterDelay(this.counter);
                return;
            }

            EnhanceCounterAnimator.showUpgradedStats(this.counter);
        }
    }
}
