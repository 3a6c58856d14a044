package jp.talveren.rpgplus.fragments.worlddomination.dialogs;

import android.view.View;

/**
 * OK button handler; closes the result dialog.
 */
final class WorldDominationCommandCenterAttackDialog$1 implements android.view.View.OnClickListener {

    final WorldDominationCommandCenterAttackDialog dialog;

    WorldDominationCommandCenterAttackDialog$1(WorldDominationCommandCenterAttackDialog attackDialog)
    {
        dialog = attackDialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
