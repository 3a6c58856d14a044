/*
 * Refreshes the rival list when the battle result dialog is dismissed. BattleResultLoadTask uses
 * this once the main tutorial is finished.
 */
package unnamed;

import android.content.Intent;

import jp.talveren.rpgplus.fragments.OnDialogDismissListener;

final class RefreshListDismissListener implements OnDialogDismissListener {
    final RivalBattleController controller;

    RefreshListDismissListener(RivalBattleController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(Intent resultIntent) {
        // false is passed through to refreshList unchanged.
        this.controller.browseFragment.refreshList(false);
    }
}
