package jp.talveren.rpgplus.fragments.epicboss;

import android.view.View;

/**
 * OK button handler that closes the timeout dialog.
 */
final class EpicBossTimeOutDialog$1 implements View.OnClickListener {
    final EpicBossTimeOutDialog dialog;

    EpicBossTimeOutDialog$1(EpicBossTimeOutDialog dialog) {

        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        // Only dismisses; no game state is changed.
        dialog.dismiss();
    }
}
