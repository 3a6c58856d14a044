/*
 * Receives the outcome of a rival battle command and holds the dialogs the rest of the battle flow
 * shares. On success it unwraps the BattleResult and starts BattleResultLoadTask, which fills
 * resultFragment and streakFragment for the dismiss listeners to use. On error it closes the wait
 * dialog, shows either the insufficient-stamina prompt or an error, and closes the browse dialog.
 * setBattleContext should be called before the command, because the stamina prompt uses the flag
 * and player stored there.
 */
package unnamed;

import java.util.HashMap;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.json.BattleListServicePlayer;
import jp.talveren.rpgplus.data.json.BattleResult;
import jp.talveren.rpgplus.data.json.BattleResultResponse;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.fragments.rivals.BattleResultFragment;
import jp.talveren.rpgplus.fragments.rivals.BrowseRivalsFragment;
import jp.talveren.rpgplus.fragments.rivals.StreakRewardFragment;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

public final class RivalBattleController implements CommandProtocol
{
    final BrowseRivalsFragment browseFragment;
    BattleResultFragment resultFragment;
    StreakRewardFragment streakFragment;

    /**
     * Passed unchanged to the insufficient-stamina prompt, together with the rival player.
     */
    private boolean autoDismiss;
    private BattleListServicePlayer rivalPlayer;

    private RivalBattleController(BrowseRivalsFragment fragment) {
        super();
        this.browseFragment = fragment;
    }

    public RivalBattleController(BrowseRivalsFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    public final void onCommandError(CommandResponse response, String errorMessage, String logMessage) {
        // The wait dialog is closed even when the activity is gone.
        WaitDialog.close();
        MapViewActivity activity = (MapViewActivity) this.browseFragment.getActivity();
        // Dialogs are shown and the browse dialog is closed only while the hosting activity exists
        // and is not finishing.
        if (activity != null && !activity.isFinishing()) {
            if (response != null && response.mReturnValue != null) {
                // An error response that carries a return value is expected to hold a HashMap.
                HashMap ret = (HashMap) response.mReturnValue;

                // The return value map may hold a "reason" string; a missing key falls through to
                // the generic error.
                if ("INSUFFICIENT_STAMINA".equals(ret.get("reason")) && !activity.isFinishing()) {
                    BrowseRivalsFragment.showInsufficientStamina(this.browseFragment, this.autoDismiss, this.rivalPlayer);
                } else {
                    this.showError(errorMessage);
                }
            } else {
                this.showError(errorMessage);
            }

            this.browseFragment.dismiss();
        }

    }

    @Override
    public final void onCommandSuccess(CommandResponse response) {
        // A success response is expected to carry a BattleResultResponse, and its battle result
        // may be null. The load task handles the null case.
        BattleResultResponse br = (BattleResultResponse) response.mReturnValue;

        final BattleResult result = br.mBattleResult;
        new BattleResultLoadTask(this, RPGPlusApplication.getDatabaseAgent(), result).execute(this);
    }

    final void showError(String message) {
        // A null or empty message falls back to a generic string resource.
        if (message != null && message.length() > 0) {
            new ErrorDialogFragment(message).show(this.browseFragment.getFragmentManager());
        } else {
            new ErrorDialogFragment(this.browseFragment.getString(R.string.string_7f08031e)).show(this.browseFragment.getFragmentManager());
        }

    }

    /**
     * The first argument is stored as autoDismiss and is later passed to showInsufficientStamina.
     */
    public final void setBattleContext(boolean isProtected, BattleListServicePlayer player) {
        this.autoDismiss = isProtected;
        this.rivalPlayer = player;
    }
}
