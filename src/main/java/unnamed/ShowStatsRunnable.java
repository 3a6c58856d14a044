/*
 * Ends the enhance dialog after the final step's delay: it swaps the progress bar and status text
 * for the success label, writes the new item's attack and defense, and starts the card flip.
 * Nothing happens unless the dialog is resumed.
 */
package unnamed;

import android.view.View;

import jp.talveren.rpgplus.fragments.enhance.dialogs.EnhanceSuccessDialog;

final class ShowStatsRunnable implements Runnable {
    final EnhanceCounterAnimator counter;

    ShowStatsRunnable(EnhanceCounterAnimator counter) {
        this.counter = counter;
    }

    public final void run() {
        if (EnhanceSuccessDialog.getResumed(this.counter.dialog)) {
            EnhanceSuccessDialog.getProgressBar(this.counter.dialog).setVisibility(View.GONE);
            EnhanceSuccessDialog.getStatusText(this.counter.dialog).setVisibility(View.GONE);
            EnhanceSuccessDialog.getSuccessLabel(this.counter.dialog).setVisibility(View.VISIBLE);
            // The final values are written directly, replacing whatever the count-ups showed last,
            // and String.valueOf makes them text rather than resource ids.
            EnhanceSuccessDialog.getAttackText(this.counter.dialog).setText(String.valueOf(EnhanceSuccessDialog.getNewItem(this.counter.dialog).getBaseAttack() + 0));
            EnhanceSuccessDialog.getDefenseText(this.counter.dialog).setText(String.valueOf(EnhanceSuccessDialog.getNewItem(this.counter.dialog).getDefense() + 0));

            this.counter.dialog.showCardFlip();
        }
    }
}
