package jp.talveren.rpgplus.fragments.epicboss;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.List;

import jp.talveren.uilib.button.ThrottleOnClickListener;

/**
 * Opens the full random loot list; the throttled base class limits rapid repeat taps.
 */
public final class EpicBossPrizesDialog$1 extends ThrottleOnClickListener {
    final EpicBossPrizesDialog dialog;

    final List randomLoot;

    EpicBossPrizesDialog$1(EpicBossPrizesDialog dialog, List randomLoot) {

        super();
        this.dialog = dialog;
        this.randomLoot = randomLoot;
    }

    @Override
    public final void doOnClick(View view) {

        FragmentActivity activity = dialog.getActivity();
        // Assumes the dialog is still attached, since a detached fragment has no activity.
        new EpicBossLootDialog(randomLoot).show(activity.getSupportFragmentManager());
    }
}
