/*
 * Closes a dialog shown over the AppLovin confirmation activity when one of its buttons is
 * pressed, then finishes that activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.applovin.adview.AppLovinConfirmationActivity;

/**
 * Dismisses the dialog and finishes the AppLovin confirmation activity
 */
public final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    final AppLovinConfirmationActivity activity;

    public ConfirmDismissListener(AppLovinConfirmationActivity confirmationActivity) {
        this.activity = confirmationActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed first, so the activity does not finish while its dialog window
        // is still showing.
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
