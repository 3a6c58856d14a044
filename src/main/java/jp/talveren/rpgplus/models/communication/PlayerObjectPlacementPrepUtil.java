/*
 * Stages an inventory building or prop as a temporary map object at a fixed spot and then places
 * it for real. Each constructor builds the preview and stores it in the map model's temporary
 * slots. When the player accepts, the listener callback sends a synchronous "place" command. On
 * success, a database task rebuilds the object from the server's reply, adds it to the map and
 * player models, uses up one inventory unit and returns to the hood controller. The inventory
 * entry, the activity and whichever of building or prop is set are shared by the callbacks and the
 * task.
 */
package jp.talveren.rpgplus.models.communication;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.controllers.area.PlayerAreaEditListener;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.BuildingUpgrade;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.data.json.player.PlayerProp;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.models.LocalPlayerInventory;
import jp.talveren.rpgplus.models.area.MapArea;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.area.MapSize;

public class PlayerObjectPlacementPrepUtil implements PlayerAreaEditListener, CommandProtocol {

    /**
     * Prepares a temporary building at a fixed map position so the player can
     * place it, taking it from the inventory entry with the given id.
     *
     * @param building The building to place
     */
    public PlayerObjectPlacementPrepUtil(Building building, MapViewActivity activity, int inventoryId) {
        // Takes the first building inventory entry whose unique id matches; the loop stops there,
        // so later matches are ignored.
        for (LocalPlayerInventory invb : RPGPlusApplication
                .gameModel().mActivePlayer.getPlayerInventoryBuildings()) {
            if (invb.getPlayerInventory().mUniqueId == inventoryId) {
                inventory = invb;
                break;
            }
        }
        this.building = building;
        this.activity = activity;
        prop = null;

        Building b = this.building;
        PlayerBuilding pb = new PlayerBuilding();
        pb.mBuildingId = b.mId;
        pb.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
        pb.mIsoDirection = "SE";
        // The preview starts at the fixed iso cell 70,140 facing SE; the same values feed the map
        // area below, so the drawn preview and its record agree.
        pb.mIsoX = 70;
        pb.mIsoY = 140;
        pb.mTimeLastConstructionStarted = new Date();
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, so production is stamped seven days after the
        // current game time.
        pb.mTimeLastProductionStarted = new Date(RPGPlusApplication.time().getCurrentTimeInMillis() + 604800000L);
        // No upgrade rows are passed for the preview; the real upgrades are loaded only after the
        // server confirms placement.
        LocalPlayerBuilding localBuilding = new LocalPlayerBuilding(pb, b, null, null, null);

        MapPlayerBuilding buy = new MapPlayerBuilding(localBuilding);
        buy.mPlayerBuilding = localBuilding;
        MapArea area = new MapArea();
        area.mLocation = new MapLocation(pb.mIsoX, pb.mIsoY);
        area.mSize = new MapSize(b.mIsoWidth, b.mIsoLength);
        buy.setMapArea(area);
        buy.mHeading = MapDirection.SOUTHEAST.degrees;
        buy.mIsoDirection = "SE";
        buy.updateImage();

        // Both slots point at the same preview; accept and reject clear only the selected slot,
        // leaving the buy slot set.
        RPGPlusApplication.mapModel().mTempSelected = buy;
        RPGPlusApplication.mapModel().mTempBuy = buy;

        placementObject = buy;
    }

    /**
     * Prepares a temporary prop at a fixed map position so the player can
     * place it, taking it from the inventory entry with the given id.
     *
     * @param prop The prop to place
     */
    public PlayerObjectPlacementPrepUtil(Prop prop, MapViewActivity activity, int inventoryId) {
        for (LocalPlayerInventory invb : RPGPlusApplication
                .gameModel().mActivePlayer.getPlayerInventoryProps()) {
            // Same lookup as the building constructor, but over the prop inventory list.
            if (invb.getPlayerInventory().mUniqueId == inventoryId) {

                inventory = invb;
                break;
            }
        }
        // Only one of building and prop is set, and the result task and error handler branch on
        // which one it is.
        this.building = null;
        this.activity = activity;
        this.prop = prop;

        //--- Make dummy player prop for it
        Prop b = this.prop;
        PlayerProp pb = new PlayerProp();
        pb.mPropId = b.mId;
        pb.mIsoDirection = "SE";
        pb.mIsoX = 70;
        pb.mIsoY = 140;
        MapPlayerProp buy = new MapPlayerProp(pb, b);
        MapArea area = new MapArea();
        area.mLocation = new MapLocation(pb.mIsoX, pb.mIsoY);
        area.mSize = new MapSize(b.mIsoWidth, b.mIsoLength);
        buy.setMapArea(area);
        buy.mHeading = MapDirection.SOUTHEAST.degrees;
        buy.updateImage();
        // Unlike the building preview, the prop preview is marked selected as soon as it is built.
        buy.select();

        RPGPlusApplication.mapModel().mTempSelected = buy;
        RPGPlusApplication.mapModel().mTempBuy = buy;

        placementObject = buy;
    }

    /**
     * Returns the preview that the constructor also put in the map model's temporary slots.
     */
    public PlayerMapObject getObjectForPlacement() {
        return placementObject;
    }

    @Override
    public void onAcceptEdit(PlayerMapObject obj) {
        // The selection is cleared before the command is sent, so it is cleared even if the
        // placement later fails.
        RPGPlusApplication.mapModel().mTempSelected = null;

        if (obj instanceof MapPlayerBuilding) {
            MapPlayerBuilding buy = (MapPlayerBuilding) obj;
            // The accepted grid column, row and turn are copied back into the model before they
            // are sent, so the request uses the position the player chose.
            buy.mPlayerBuilding.mPlayerBuilding.mIsoX = buy.getMapColumn();
            buy.mPlayerBuilding.mPlayerBuilding.mIsoY = buy.getMapRow();
            buy.mPlayerBuilding.mPlayerBuilding.mIsoDirection = buy.mIsoDirection;
            ParamsMap pm = new ParamsMap();
            pm.put("building_id", buy.mPlayerBuilding.mPlayerBuilding.mBuildingId);
            pm.put("iso_y", buy.mPlayerBuilding.mPlayerBuilding.mIsoY);
            pm.put("iso_x", buy.mPlayerBuilding.mPlayerBuilding.mIsoX);
            pm.put("iso_direction", buy.mPlayerBuilding.mPlayerBuilding.mIsoDirection);

            // The catalogue building id, written in decimal, is the transaction id; for example,
            // building id 12 gives "12".
            String transactionId = Integer.toString(buy.mPlayerBuilding.mPlayerBuilding.mBuildingId);
            // The wait dialog stays open until onCommandError or the result task's onPostExecute
            // closes it.
            WaitDialog.show(activity);
            new MapCommand("place", "buildings.buildings", pm, Command.SYNCHRONOUS, transactionId, this);
        } else if (obj instanceof MapPlayerProp) {
            // placing a prop
            MapPlayerProp buy = (MapPlayerProp) obj;
            buy.mPlayerProp.mIsoX = buy.getMapColumn();
            buy.mPlayerProp.mIsoY = buy.getMapRow();
            buy.mPlayerProp.mIsoDirection = buy.mIsoDirection;
            ParamsMap pm = new ParamsMap();
            pm.put("prop_id", buy.mPlayerProp.mPropId);
            pm.put("iso_y", buy.mPlayerProp.mIsoY);
            pm.put("iso_x", buy.mPlayerProp.mIsoX);
            pm.put("iso_direction", buy.mPlayerProp.mIsoDirection);

            // Props use the catalogue prop id as the transaction id in the same way.
            String transactionId = Integer.toString(buy.mPlayerProp.mPropId);
            WaitDialog.show(activity);
            new MapCommand("place", "props.props", pm, Command.SYNCHRONOUS, transactionId, this);
        } else {
            // Any other object type sends no command and shows no wait dialog.
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void onRejectEdit(PlayerMapObject obj) {
        RPGPlusApplication.mapModel().mTempSelected = null;
    }

    @Override
    public void onCommandError(CommandResponse response, String errorMessage, String title) {
        // Closing the dialog first keeps it from staying over the error dialog.
        WaitDialog.close();

        //Fail
        //No toast, show dialog instead.
        if (building != null) {
            // Only failed building placements report the tutorial section as incomplete; prop
            // failures skip this step.
            RPGPlusApplication.controller().getTutorial().notifyIncomplete(Section.MAGIC_ACADEMY_PLACE, this);

        }
        // An empty message falls back to the generic bug-error string resource.
        if (!"".equals(errorMessage)) {
            new ErrorDialogFragment(errorMessage)
                    .show(activity.getSupportFragmentManager());
        } else {
            new ErrorDialogFragment(activity.getString(R.string.dialog_popup_bug_error))
                    .show(activity.getSupportFragmentManager());
        }
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        // requireNonNull throws at once if no database agent is available, so the task never
        // starts without one.
        new PlacementResultTask(this, Objects.requireNonNull(RPGPlusApplication.getDatabaseAgent()),
                response).execute();
    }

    private final PlayerMapObject placementObject;
    /**
     * Not final because the constructors assign it inside a loop.
     */
    LocalPlayerInventory inventory;
    final Building building;
    final MapViewActivity activity;
    final Prop prop;

    /**
     * Applies a confirmed placement: the model work runs with a database adapter, and the UI
     * follow-up runs in onPostExecute.
     */
    static final class PlacementResultTask extends DatabaseAgent.DatabaseTask {
        final PlayerObjectPlacementPrepUtil util;
        final CommandResponse response;

        PlacementResultTask(PlayerObjectPlacementPrepUtil playerObjectPlacementPrepUtil, DatabaseAgent agent, CommandResponse response) {
            // The qualified super call is needed because DatabaseTask is an inner class of
            // DatabaseAgent; it binds this task to the given agent.
            agent.super();
            this.util = playerObjectPlacementPrepUtil;
            this.response = response;
        }

        /**
         * Checks building before prop; the constructors set exactly one of them.
         */
        @Override
        protected final void doInBackground(DatabaseAdapter db) {
            //--- Load the objects
            if (util.building != null) {
                // The server's return value is taken as a PlayerBuilding, so its ids and rank come
                // from the server rather than the preview.
                PlayerBuilding pb = (PlayerBuilding) response.mReturnValue;
                Building b = RPGPlusApplication.database().getBuilding(db,
                        pb.mBuildingId);
                // Loads the upgrades one rank below, at and one above the placed rank; for
                // example, rank 2 loads ranks 1, 2 and 3.
                BuildingUpgrade super_small = RPGPlusApplication.database().getBuildingUpgrade(db,
                        pb.mBuildingId, pb.mUpgradeRank - 1);
                BuildingUpgrade small = RPGPlusApplication.database().getBuildingUpgrade(db,
                        pb.mBuildingId, pb.mUpgradeRank);
                BuildingUpgrade medium = RPGPlusApplication.database().getBuildingUpgrade(db,
                        pb.mBuildingId, pb.mUpgradeRank + 1);
                LocalPlayerBuilding localBuilding = new LocalPlayerBuilding(pb, b, super_small, small, medium);

                // placing a building
                MapPlayerBuilding buy = new MapPlayerBuilding(localBuilding);

                //--- Add it to the models
                MapModel mm = RPGPlusApplication.mapModel();
                mm.add(buy);
                //<Add to local player's buildings >
                ArrayList<LocalPlayerBuilding> buildings = new ArrayList<>();
                buildings.add(localBuilding);
                // Passes the new building as a one-element list.
                RPGPlusApplication.gameModel().mActivePlayer.updatePlayerBuildings(buildings);
                mm.mTempSelected = null;

                //--- Consume the item from the inventory
                util.inventory.setQuantity(util.inventory.getQuantity() - 1);
                //check to see if we run out
                if (util.inventory.getQuantity() <= 0) {
                    // The entry is removed by catalogue building id once the decremented count
                    // reaches zero or below; for example, a quantity of 1 becomes 0 and the entry
                    // is removed.
                    RPGPlusApplication.gameModel().mActivePlayer.removePlayerInventoryBuilding(util.building.mId);

                }

                //--- Add it to map render
                RPGPlusApplication.controller().mPlayerAreaMgr.onPlacement(buy);
            } else if (util.prop != null) {
                // The prop reply is cast the same way, and the prop catalogue row comes from the
                // util rather than the database.
                PlayerProp pb = (PlayerProp) response.mReturnValue;

                // placing a prop
                MapPlayerProp buy = new MapPlayerProp(pb, util.prop);

                //--- Add it to the models
                MapModel mm = RPGPlusApplication.mapModel();
                mm.add(buy);
                mm.mTempSelected = null;

                // Only props are added to this game-model list; buildings go through
                // updatePlayerBuildings instead.
                RPGPlusApplication.gameModel().mPlayerProps.add(pb);

                //--- Consume the item from the inventory
                util.inventory.setQuantity(util.inventory.getQuantity() - 1);
                if (util.inventory.getQuantity() <= 0) {
                    // Removes the prop inventory entry by catalogue prop id once none are left.
                    RPGPlusApplication.gameModel().mActivePlayer.removePlayerInventoryProp(util.prop.mId);
                }

                //--- Add it to map render
                util.activity.mMapView.mRenderer.queueEvent(new PropLayerAddTask(this, buy));
            }
        }

        @Override
        protected final void onPostExecute() {
            // Hands control back to the hood controller with the activity's renderer after either
            // branch finishes.
            RPGPlusApplication.controller().transitionTo(new HoodController(util.activity, util.activity.mMapView.mRenderer));

            // Closes the wait dialog opened in onAcceptEdit.
            WaitDialog.close();
        }

        /**
         * Runs through the renderer's queueEvent, so the prop joins the map layer on the
         * renderer's own queue rather than the database task's thread.
         */
        static final class PropLayerAddTask implements Runnable {
            final PlacementResultTask outer;
            final MapPlayerProp prop;

            PropLayerAddTask(PlacementResultTask placementResultTask, MapPlayerProp mapPlayerProp) {
                outer = placementResultTask;
                prop = mapPlayerProp;
            }

            @Override
            public final void run() {
                // The prop joins the renderer's map layer before the area manager is told it is
                // installed.
                outer.util.activity.mMapView.mRenderer.mMapLayer.addChild(prop);
                RPGPlusApplication.controller().mPlayerAreaMgr.onPropInstalled(prop);
            }
        }
    }
}
