package unnamed;

import android.content.DialogInterface;

import jp.talveren.rpgplus.fragments.menu.MoreMenuFragment;

/** Dismisses the dialog when clicked. */
public final class MoreMenuDismissListener implements DialogInterface.OnClickListener {

    final MoreMenuFragment fragment;

    /** Hidden constructor */
    private MoreMenuDismissListener(MoreMenuFragment initFragment) {
        fragment = initFragment;
    }

    /** Constructor used by the fragment; the byte parameter is unused. */
    public MoreMenuDismissListener(MoreMenuFragment initFragment, byte unused) {
        this(initFragment);
    }

    /**
     * Dismisses the dialog whichever button was pressed.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
