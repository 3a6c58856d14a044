/*
 * Waits for both the attack and defense count-ups of one enhance step, then starts the next step's
 * progress animation. The new counter starts attack and defense from the old values plus their
 * per-level gains.
 */
package unnamed;

import jp.talveren.rpgplus.fragments.enhance.dialogs.EnhanceSuccessDialog;
import jp.talveren.uilib.text.TextAnimationHelper;

final class CountUpListener implements TextAnimationHelper.TextAnimationHelperListener {
    final EnhanceCounterAnimator counter;
    /**
     * One listener is shared by both count-up helpers, so this reaches 2 only after both have
     * ended; it only counts while the dialog is resumed.
     */
    int animationsFinished;

    CountUpListener(EnhanceCounterAnimator counter) {
        this.counter = counter;
        this.animationsFinished = 0;
    }

    public final void onAnimationEnd() {
        if (EnhanceSuccessDialog.getResumed(this.counter.dialog)) {
            this.animationsFinished++;
            // both the attack and the defense count-up have finished
            if (this.animationsFinished == 2) {
                // Below maxLevel the next step goes to level plus 1 and fills the bar from empty
                // to 100. At maxLevel the final step keeps the level and fills to ratio as a
                // percent; for example, ratio 0.45 gives 45.
                if (this.counter.level < this.counter.maxLevel) {
                    EnhanceCounterAnimator.animateProgress(new EnhanceCounterAnimator(this.counter.dialog, this.counter.attackFrom + this.counter.attackDelta, this.counter.attackDelta, this.counter.defenseFrom + this.counter.defenseDelta, this.counter.defenseDelta, this.counter.level + 1, this.counter.maxLevel, false, 100, 0.0f, this.counter.ratio));
                    return;
                }

                int targetPercent = (int) (this.counter.ratio * 100.0f);
                EnhanceCounterAnimator.animateProgress(new EnhanceCounterAnimator(this.counter.dialog, this.counter.attackFrom + this.counter.attackDelta, this.counter.attackDelta, this.counter.defenseFrom + this.counter.defenseDelta, this.counter.defenseDelta, this.counter.level, this.counter.maxLevel, true, targetPercent, 0.0f, this.counter.ratio));
            }
        }
    }
}
