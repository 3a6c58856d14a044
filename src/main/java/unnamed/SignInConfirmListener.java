package unnamed;

import android.content.DialogInterface;

import com.google.basegameutils.BaseGameActivity;

import jp.talveren.rpgplus.fragments.menu.MoreMenuFragment;

/**
 * The "yes" of the Google Play sign-in question in the More menu: starts the sign-in the player asked for.
 */
public final class SignInConfirmListener implements DialogInterface.OnClickListener {

    private final BaseGameActivity activity;

    public SignInConfirmListener(MoreMenuFragment fragment, BaseGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.beginUserInitiatedSignIn();
    }
}
