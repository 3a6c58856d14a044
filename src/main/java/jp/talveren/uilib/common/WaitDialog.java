package jp.talveren.uilib.common;

import android.app.Dialog;
import android.content.Context;

import net.talveren.uilib.R;

/**
 * Keeps at most one progress dialog (layout wait_dialog, theme WaitDialogTheme) on screen; it
 * cannot be cancelled by the player and stays until dismiss is called.
 */
public class WaitDialog {

    private static Dialog dialog;

    private WaitDialog() {
    }

    public static void show(Context context) {
        // A dialog already showing is replaced, not stacked.
        dismiss();
        dialog = new Dialog(context, R.style.WaitDialogTheme);
        dialog.setContentView(R.layout.wait_dialog);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Safe to call when no dialog is showing.
     */
    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
