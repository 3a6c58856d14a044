/*
 * Constructing the command shows the wait dialog and sends a "finish_expand" request to
 * "profile.profile" with the hard-currency cost the client computed. On success, it closes the
 * wait dialog and passes the returned PlayerMap to the current controller's applyHoodExpansion. On
 * error, it shows the server message, or the same fallback text ExpandTileCommand uses.
 */
package jp.talveren.rpgplus.models.communication;

import android.support.v4.app.FragmentActivity;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.player.PlayerMap;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;

public class ExpandTileImmediatelyCommand implements CommandProtocol {
    private final FragmentActivity activity;

    public ExpandTileImmediatelyCommand(FragmentActivity activity, int cost) {
        this.activity = activity;
        WaitDialog.show(this.activity);
        ParamsMap params = new ParamsMap();
        // The cost is computed by the caller and sent as is under client_hard_currency_cost.
        params.put("client_hard_currency_cost", cost);
        new MapCommand("finish_expand", "profile.profile", params, Command.SYNCHRONOUS, null, this);
    }

    @Override
    public void onCommandError(CommandResponse response, String returnValue, String errorType) {
        WaitDialog.close();
        if (!"".equals(returnValue)) {
            new ErrorDialogFragment(returnValue).show(activity.getSupportFragmentManager());
        } else {
            new ErrorDialogFragment(activity.getString(R.string.dialog_fragment_expand_tile_error_message)).show(activity.getSupportFragmentManager());
        }
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        WaitDialog.close();
        // The cast assumes the success payload is a PlayerMap; whichever controller is current at
        // reply time applies it.
        RPGPlusApplication.controller().mCurrentController.applyHoodExpansion((PlayerMap) response.mReturnValue);
    }
}
