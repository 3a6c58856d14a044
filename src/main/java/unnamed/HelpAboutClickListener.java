package unnamed;

import android.view.View;

import jp.talveren.rpgplus.fragments.more.AboutDialog;
import jp.talveren.rpgplus.fragments.more.HelpDialog;

/**
 * Opens the about dialog from the help dialog.
 */
public final class HelpAboutClickListener implements View.OnClickListener {
    final HelpDialog dialog;

    private HelpAboutClickListener(HelpDialog helpDialog) {
        dialog = helpDialog;
    }

    /** Constructor used by the dialog; the byte parameter is unused. */
    public HelpAboutClickListener(HelpDialog helpDialog, byte unused) {
        this(helpDialog);
    }

    // View.OnClickListener implementation

    /**
     * Shows a dialog with information about the app.
     */
    @Override
    public final void onClick(View view) {
        // This local shadows the field, so the next line needs this.dialog to reach the help
        // dialog.
        AboutDialog dialog = new AboutDialog();
        dialog.show(this.dialog.getFragmentManager());
    }
}
