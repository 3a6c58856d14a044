/*
 * Runs when the battle animation dialog closes and makes the controller's result dialog visible,
 * along with the streak reward dialog when one was created.
 */
package unnamed;

import android.content.Intent;

import jp.talveren.rpgplus.fragments.OnDialogDismissListener;

final class BattleAnimationDismissListener implements OnDialogDismissListener {
    final RivalBattleController controller;

    BattleAnimationDismissListener(RivalBattleController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(Intent resultIntent) {
        this.controller.resultFragment.setVisible(true);

        // The streak dialog is only assigned when the battle has streak loot, so this field can
        // still be null here.
        if (this.controller.streakFragment != null) {
            this.controller.streakFragment.setVisible(true);
        }

    }
}
