package jp.talveren.rpgplus.models.communication;

import com.funzio.pure2D.Scene;

import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;

/**
 * Callback for the prop buy command. Unlike the building callback it keeps no map object, because
 * one is rebuilt on success.
 */
final class PlayerObjectPurchasePrepUtil$2 implements CommandProtocol {
    final PlayerObjectPurchasePrepUtil util;
    final MapModel model;
    final Scene scene;

    PlayerObjectPurchasePrepUtil$2(PlayerObjectPurchasePrepUtil util, MapModel model, Scene scene) {
        this.util = util;
        this.model = model;
        this.scene = scene;
    }

    @Override
    public final void onCommandSuccess(CommandResponse response) {
        // The response is handled on the database agent because the prop row must be loaded from
        // the database.
        new PlayerObjectPurchasePrepUtil$2$1(this, RPGPlusApplication.getDatabaseAgent(), response).execute();
    }

    @Override
    public final void onCommandError(CommandResponse response, String errorMessage, String title) {
        WaitDialog.close();
        // Uses the server's message when it is non-empty; otherwise it falls back to a fixed
        // localized string.
        if (!"".equals(errorMessage)) {
            new ErrorDialogFragment(errorMessage).show(util.activity.getSupportFragmentManager());
        } else {
            new ErrorDialogFragment(util.activity.getString(R.string.menu_building_failed_to_sell_error)).show(util.activity.getSupportFragmentManager());
        }
    }
}
