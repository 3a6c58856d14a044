/*
 * Dismisses whichever dialog it is clicked on; the onClick parameter shadows the field, so the
 * stored GuildPurchaseDialog is not the one dismissed.
 */
package jp.talveren.rpgplus.fragments.guild.dialogs;

import android.content.DialogInterface;

final class GuildPurchaseDialogDismissListener implements DialogInterface.OnClickListener {
    final GuildPurchaseDialog dialog;

    GuildPurchaseDialogDismissListener(GuildPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
