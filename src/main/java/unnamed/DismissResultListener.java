/*
 * Closes the rival browse dialog when the battle result dialog is dismissed. BattleResultLoadTask
 * uses this before the main tutorial is finished.
 */
package unnamed;

import android.content.Intent;

import jp.talveren.rpgplus.fragments.OnDialogDismissListener;

final class DismissResultListener implements OnDialogDismissListener {
    final RivalBattleController controller;

    DismissResultListener(RivalBattleController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(Intent resultIntent) {
        this.controller.browseFragment.dismiss();
    }
}
