package jp.talveren.rpgplus.fragments.store.animation;

import android.support.v4.app.FragmentManager;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.utils.MysteryGroupUtil;

/**
 * Runs on the UI thread: ends tutorial step 13, opens the summary and dismisses.
 */
final class SummonAnimationDialog$4 implements Runnable {
    final SummonAnimationDialog dialog;
    final FragmentManager manager;

    SummonAnimationDialog$4(SummonAnimationDialog dialog, FragmentManager manager) {
        this.dialog = dialog;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Rechecked because the dialog may have closed between queuing and running.
        if (this.dialog.isShowing()) {
            RPGPlusApplication.controller().getTutorial().deactivate(13);
            MysteryGroupUtil.openCrateSummaryDialog(this.manager, this.dialog.items, this.dialog.group);
            this.dialog.dismiss();
        }
    }
}
