package unnamed;

import android.content.DialogInterface;

import jp.talveren.rpgplus.fragments.menu.MoreMenuFragment;

/**
 * The "no" of the Google Play sign-in question in the More menu: closes the question.
 */
public final class SignInCancelListener implements DialogInterface.OnClickListener {

    public SignInCancelListener(MoreMenuFragment fragment, byte unused) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
