package jp.talveren.rpgplus.models.communication;

import com.funzio.pure2D.Scene;

import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;

/**
 * Callback for the building buy command. Holds the placed map object, model and scene for the
 * follow-up database task.
 */
final class PlayerObjectPurchasePrepUtil$1 implements CommandProtocol {
    final PlayerObjectPurchasePrepUtil util;
    final MapPlayerBuilding building;
    final MapModel model;
    final Scene scene;

    PlayerObjectPurchasePrepUtil$1(PlayerObjectPurchasePrepUtil util, MapPlayerBuilding building, MapModel model, Scene scene) {
        this.util = util;
        this.building = building;
        this.model = model;
        this.scene = scene;
    }

    @Override
    public final void onCommandError(CommandResponse response, String errorMessage, String title) {
        WaitDialog.close();
        // Uses the server's message when it is non-empty; otherwise it falls back to a fixed
        // localized string.
        if (!"".equals(errorMessage)) {
            new ErrorDialogFragment(errorMessage).show(this.util.activity.getSupportFragmentManager());
        } else {
            new ErrorDialogFragment(this.util.activity.getString(R.string.menu_building_failed_to_sell_error)).show(this.util.activity.getSupportFragmentManager());
        }
    }

    @Override
    public final void onCommandSuccess(CommandResponse response) {
        // The response is handled on the database agent because building it requires database row
        // lookups.
        new PlayerObjectPurchasePrepUtil$1$1(this, RPGPlusApplication.getDatabaseAgent(), response).execute();
    }
}
