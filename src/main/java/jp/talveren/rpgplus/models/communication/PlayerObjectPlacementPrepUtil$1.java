package jp.talveren.rpgplus.models.communication;

import java.util.ArrayList;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.BuildingUpgrade;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.data.json.player.PlayerProp;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;

/**
 * Applies a successful placement: builds the real map object from the server's returned value,
 * updates the models and consumes one inventory item.
 */
final class PlayerObjectPlacementPrepUtil$1 extends DatabaseAgent.DatabaseTask {
    final PlayerObjectPlacementPrepUtil util;
    final CommandResponse response;

    PlayerObjectPlacementPrepUtil$1(PlayerObjectPlacementPrepUtil playerObjectPlacementPrepUtil, DatabaseAgent agent, CommandResponse response) {
        agent.super();
        this.util = playerObjectPlacementPrepUtil;
        this.response = response;
    }

    @Override
    protected final void doInBackground(DatabaseAdapter db) {
        //--- Load the objects
        if (util.building != null) {
            // The cast assumes a building command returns a PlayerBuilding.
            PlayerBuilding pb = (PlayerBuilding) response.mReturnValue;
            Building b = RPGPlusApplication.database().getBuilding(db,
                    pb.mBuildingId);
            // The upgrades at the current rank, one below and one above are loaded together; at
            // rank 0 the lower lookup asks for rank -1.
            BuildingUpgrade super_small = RPGPlusApplication.database().getBuildingUpgrade(db,
                    pb.mBuildingId, pb.mUpgradeRank - 1);
            BuildingUpgrade small = RPGPlusApplication.database().getBuildingUpgrade(db,
                    pb.mBuildingId, pb.mUpgradeRank);
            BuildingUpgrade medium = RPGPlusApplication.database().getBuildingUpgrade(db,
                    pb.mBuildingId, pb.mUpgradeRank + 1);
            LocalPlayerBuilding building2 = new LocalPlayerBuilding(pb, b, super_small, small, medium);

            // placing a building
            MapPlayerBuilding buy = new MapPlayerBuilding(building2);

            //--- Add it to the models
            MapModel mm = RPGPlusApplication.mapModel();
            mm.add(buy);
            //<Add to local player's buildings >
            ArrayList<LocalPlayerBuilding> buildings = new ArrayList<>();
            buildings.add(building2);
            // Only the new building is passed, as a one-element list.
            RPGPlusApplication.gameModel().mActivePlayer.updatePlayerBuildings(buildings);
            mm.mTempSelected = null;

            //--- Consume the item from the inventory
            util.inventory.setQuantity(util.inventory.getQuantity() - 1);
            //check to see if we run out
            if (util.inventory.getQuantity() <= 0) {
                // Removal is by the building's id, not by the inventory entry's unique id.
                RPGPlusApplication.gameModel().mActivePlayer.removePlayerInventoryBuilding(util.building.mId);

            }

            //--- Add it to map render
            RPGPlusApplication.controller().mPlayerAreaMgr.onPlacement(buy);
        } else if (util.prop != null) {
            // The cast assumes a prop command returns a PlayerProp.
            PlayerProp pb = (PlayerProp) response.mReturnValue;

            // placing a prop
            MapPlayerProp buy = new MapPlayerProp(pb, util.prop);

            //--- Add it to the models
            MapModel mm = RPGPlusApplication.mapModel();
            mm.add(buy);
            mm.mTempSelected = null;

            // Props are recorded in the game model's prop list, while buildings go through
            // updatePlayerBuildings.
            RPGPlusApplication.gameModel().mPlayerProps.add(pb);

            //--- Consume the item from the inventory
            util.inventory.setQuantity(util.inventory.getQuantity() - 1);
            // Removal happens once the count reaches zero; a count already at 0 would go to -1 and
            // also be removed.
            if (util.inventory.getQuantity() <= 0) {
                RPGPlusApplication.gameModel().mActivePlayer.removePlayerInventoryProp(util.prop.mId);
            }

            //--- Add it to map render
            util.activity.mMapView.mRenderer.queueEvent(new PlayerObjectPlacementPrepUtil$1$1(this, buy));
        }
    }

    @Override
    protected final void onPostExecute() {
        // The controller transition happens before the wait dialog closes, on both the building
        // and the prop path.
        RPGPlusApplication.controller().transitionTo(new HoodController(util.activity, util.activity.mMapView.mRenderer));

        WaitDialog.close();
    }
}
