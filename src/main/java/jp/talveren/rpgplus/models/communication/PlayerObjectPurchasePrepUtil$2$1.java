package jp.talveren.rpgplus.models.communication;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.player.PlayerProp;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.MapPlayerProp;

/**
 * Runs on the database agent after a successful prop purchase. It creates a fresh map prop from
 * the server's record.
 */
final class PlayerObjectPurchasePrepUtil$2$1 extends DatabaseAgent.DatabaseTask {
    final PlayerObjectPurchasePrepUtil$2 callback;
    final CommandResponse response;

    PlayerObjectPurchasePrepUtil$2$1(PlayerObjectPurchasePrepUtil$2 callback, DatabaseAgent agent, CommandResponse response) {
        agent.super();
        this.callback = callback;
        this.response = response;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter adapter) {
        PlayerProp playerProp = (PlayerProp) this.response.mReturnValue;
        Prop propRow = RPGPlusApplication.database().getProp(adapter, playerProp.mPropId);
        // This is a new object, not the one the player placed. The placed preview is not reused.
        final MapPlayerProp mapProp = new MapPlayerProp(playerProp, propRow);
        this.callback.model.add(mapProp);
        // Selection is cleared here, in the background step, unlike the building path, which
        // clears it in onPostExecute.
        this.callback.model.mTempSelected = null;
        RPGPlusApplication.gameModel().mPlayerProps.add(playerProp);
        // add to the map layer on the renderer's thread
        this.callback.util.activity.mMapView.mRenderer.queueEvent(new PlayerObjectPurchasePrepUtil$2$1$1(this, mapProp));
    }

    @Override
    protected final void onPostExecute() {
        RPGPlusApplication.controller().transitionTo(new HoodController(this.callback.util.activity, this.callback.scene));
        WaitDialog.close();
    }
}
