package jp.talveren.rpgplus.controllers.area;

import java.util.HashMap;

import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.models.communication.CommandProtocol;

/**
 * Handles the server reply to a sell command and closes the wait dialog on both success and error.
 */
final class PlayerAreaManager$PlayerObjectSellUtil$1 implements CommandProtocol {
    final PlayerAreaManager.PlayerObjectSellUtil outer;

    PlayerAreaManager$PlayerObjectSellUtil$1(PlayerAreaManager.PlayerObjectSellUtil outer) {
        this.outer = outer;
    }

    @Override
    public final void onCommandError(CommandResponse response, String errorMessage, String title) {
        WaitDialog.close();
        // An empty message is replaced by a fallback string resource.
        if (!"".equals(errorMessage)) {
            new ErrorDialogFragment(errorMessage).show(this.outer.activity.getSupportFragmentManager());
        } else {
            new ErrorDialogFragment(this.outer.activity.getString(2131231518)).show(this.outer.activity.getSupportFragmentManager());
        }
    }

    @Override
    public final void onCommandSuccess(CommandResponse response) {
        HashMap returnValues = (HashMap) response.mReturnValue;
        // Both keys are unboxed directly; a missing key would throw before the success check.
        boolean success = ((Boolean) returnValues.get("success")).booleanValue();
        int softCurrencyEarned = ((Integer) returnValues.get("soft_currency_earned")).intValue();
        // On failure it closes the wait dialog, shows the fallback error and returns.
        if (!success) {
            onCommandError(response, "", "");
            return;
        }
        PlayerAreaManager.animateMoneyCollected(this.outer.target, this.outer.activity, softCurrencyEarned);
        MapModel mapModel = RPGPlusApplication.mapModel();
        // A building sale also clears the player's building record, its timers and the building
        // bonuses; a prop sale only removes the prop from the list.
        if (this.outer.isBuilding) {
            mapModel.remove(this.outer.target);
            RPGPlusApplication.gameModel().mActivePlayer.getPlayerBuildings().remove(Integer.valueOf(((MapPlayerBuilding) this.outer.target).mPlayerBuilding.mPlayerBuilding.mId));
            RPGPlusApplication.controller().mPlayerAreaMgr.onBuildingSold((MapPlayerBuilding) this.outer.target);
            RPGPlusApplication.gameModel().mActivePlayer.updateBuildingBonusMap();
        } else {
            mapModel.remove(this.outer.target);
            RPGPlusApplication.gameModel().mPlayerProps.remove(((MapPlayerProp) this.outer.target).mPlayerProp);
        }
        mapModel.mTempSelected = null;
        this.outer.activity.mMapView.mRenderer.queueEvent(new PlayerAreaManager$PlayerObjectSellUtil$1$1(this));
        // Release this square to be used again
        mapModel.mGrid.remove(this.outer.target);
        WaitDialog.close();
    }
}
