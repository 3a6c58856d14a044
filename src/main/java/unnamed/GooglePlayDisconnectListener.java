/*
 * Dialog button handler that undoes the Google Play link. It disables the Google Play button in
 * the game model and resets the stored sign-in prompt flags and the connected id. It then marks
 * the dialog's return intent as a game restart and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.basegameutils.BaseGameActivity;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.fragments.menu.MoreMenuFragment;

/** Sets up {@link MoreMenuFragment} for a disconnect from google play. */
public final class GooglePlayDisconnectListener implements DialogInterface.OnClickListener {
    final MoreMenuFragment fragment;
    private final BaseGameActivity activity;

    public GooglePlayDisconnectListener(MoreMenuFragment initFragment, BaseGameActivity callerActivity) {
        fragment = initFragment;
        activity = callerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RPGPlusApplication.gameModel().isGooglePlayButtonDisabled = true;
        SharedPreferences.Editor editor = RPGPlusApplication.getSharedPreferences().edit();
        editor.putBoolean("googlePlayGameServicesSignInAlreadyShown", false);
        editor.putBoolean("googlePlayGameServicesStartupLinkAlreadyShown", false);
        editor.putString("connectedGoogleId", "");
        // commit writes synchronously, so the cleared values are stored before the restart request
        // is set.
        editor.commit();
        // An existing return intent is reused so any extras already on it are kept; a new one is
        // made only when none is set.
        Intent output = fragment.getDialog().mReturnIntent;
        if (output == null) {
            output = new Intent();
        }
        output.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_RESTART_GAME);
        fragment.getDialog().mReturnIntent = output;
        fragment.getDialog().dismiss();
    }
}
