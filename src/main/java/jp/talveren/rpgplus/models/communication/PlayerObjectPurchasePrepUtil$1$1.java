package jp.talveren.rpgplus.models.communication;

import java.util.ArrayList;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.BuildingUpgrade;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;

/**
 * Runs on the database agent after a successful building purchase. It rebuilds the local building
 * from the server's returned record.
 */
final class PlayerObjectPurchasePrepUtil$1$1 extends DatabaseAgent.DatabaseTask {
    final PlayerObjectPurchasePrepUtil$1 callback;
    final CommandResponse response;

    PlayerObjectPurchasePrepUtil$1$1(PlayerObjectPurchasePrepUtil$1 callback, DatabaseAgent agent, CommandResponse response) {
        agent.super();
        this.callback = callback;
        this.response = response;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter adapter) {
        // The server's copy is used rather than the one that was sent, because it carries
        // server-assigned fields such as the upgrade rank.
        PlayerBuilding playerBuilding = (PlayerBuilding) this.response.mReturnValue;
        Building buildingRow = RPGPlusApplication.database().getBuilding(adapter, playerBuilding.mBuildingId);
        // Loads the previous, current and next upgrade rows, for ranks n-1, n and n+1. For rank 1
        // that is ranks 0, 1 and 2.
        BuildingUpgrade prevUpgrade = RPGPlusApplication.database().getBuildingUpgrade(adapter, playerBuilding.mBuildingId, playerBuilding.mUpgradeRank - 1);
        BuildingUpgrade currUpgrade = RPGPlusApplication.database().getBuildingUpgrade(adapter, playerBuilding.mBuildingId, playerBuilding.mUpgradeRank);
        BuildingUpgrade nextUpgrade = RPGPlusApplication.database().getBuildingUpgrade(adapter, playerBuilding.mBuildingId, 1 + playerBuilding.mUpgradeRank);
        LocalPlayerBuilding localBuilding = new LocalPlayerBuilding(playerBuilding, buildingRow, prevUpgrade, currUpgrade, nextUpgrade);
        // Updates the same map object the player placed, so what is already displayed keeps its
        // identity.
        this.callback.building.updateFromLocalPlayerBuilding(localBuilding);
        this.callback.model.add(this.callback.building);
        ArrayList<LocalPlayerBuilding> list = new ArrayList<>();
        list.add(localBuilding);
        RPGPlusApplication.gameModel().mActivePlayer.updatePlayerBuildings(list);
    }

    @Override
    protected final void onPostExecute() {
        // UI work happens here, after the background step, so it runs once the model and player
        // data are updated.
        RPGPlusApplication.controller().transitionTo(new HoodController(this.callback.util.activity, this.callback.scene));
        this.callback.model.mTempSelected = null;
        RPGPlusApplication.controller().mPlayerAreaMgr.onConstructionStarted(this.callback.building);
        // Deactivates tutorial step 28 once the building is bought.
        RPGPlusApplication.controller().getTutorial().deactivate(28, this.callback.util.activity);
        // Closed last, so the wait dialog covers the controller transition.
        WaitDialog.close();
    }
}
