/*
 * Builds an unsaved building or prop preview on the map and buys it from the server once the
 * player accepts where it is placed. Each constructor prepares exactly one of the two kinds and
 * leaves the other field null. The preview becomes the map model's temporary selection and
 * purchase, and getObjectForPurchase returns it. On accept, the chosen column, row and direction
 * go out in a synchronous "buy" MapCommand. On success a database task rebuilds the object from
 * the response, records it in the map and game models and switches to a HoodController; on error
 * the wait dialog closes and an error dialog is shown.
 */
package jp.talveren.rpgplus.models.communication;

import android.text.format.DateUtils;

import com.funzio.pure2D.Scene;

import java.util.ArrayList;
import java.util.Date;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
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
import jp.talveren.rpgplus.models.area.MapArea;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.area.MapSize;

/**
 * Acts as the PlayerAreaEditListener for the placement, so accept and reject come back here with
 * the preview object.
 */
public class PlayerObjectPurchasePrepUtil implements PlayerAreaEditListener {

    private static final String TAG = PlayerObjectPurchasePrepUtil.class.getSimpleName();

    /**
     * Package-private so the nested callbacks and tasks can reach it for the fragment manager,
     * string resources and the map renderer.
     */
    final MapViewActivity activity;
    private final Building building;
    private final Prop prop;

    /**
     * The preview built in the constructor: a MapPlayerBuilding for the building constructor, a
     * MapPlayerProp for the prop one.
     */
    private final PlayerMapObject mapObject;

    public PlayerObjectPurchasePrepUtil(Building building, MapViewActivity activity) {
        this.building = building;
        this.prop = null;
        this.activity = activity;

        mapObject = prepNewPlayerBuilding(building);
    }

    public PlayerObjectPurchasePrepUtil(Prop prop, MapViewActivity activity) {
        this.prop = prop;
        this.building = null;
        this.activity = activity;

        mapObject = prepNewPlayerProp(prop);
    }

    public PlayerMapObject getObjectForPurchase() {
        return mapObject;
    }

    /**
     * Wraps a new PlayerBuilding record, owned by the active player, first in a
     * LocalPlayerBuilding and then in a MapPlayerBuilding. Its map area starts at 70,140 and is
     * sized from the building row's iso width and length.
     */
    private MapPlayerBuilding prepNewPlayerBuilding(Building building) {
        PlayerBuilding playerBuilding = new PlayerBuilding();
        playerBuilding.mBuildingId = building.mId;
        playerBuilding.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
        // A new object always starts at iso 70,140 facing SE. The player moves it, and
        // onAccept*Edit copies the final column, row and turn back before sending.
        playerBuilding.mIsoDirection = "SE";
        playerBuilding.mIsoX = 70;
        playerBuilding.mIsoY = 140;

        // production start is set one week ahead
        playerBuilding.mTimeLastConstructionStarted = new Date();
        playerBuilding.mTimeLastProductionStarted = new Date(RPGPlusApplication.time().getCurrentTimeInMillis() + DateUtils.WEEK_IN_MILLIS);

        // The three nulls are the previous, current and next upgrade rows, which are only looked
        // up after the purchase succeeds in BuildingBoughtTask.
        final LocalPlayerBuilding localBuilding = new LocalPlayerBuilding(playerBuilding, building, null, null, null);
        MapPlayerBuilding mapBuilding = new MapPlayerBuilding(localBuilding);
        // onAcceptBuildingEdit reads the record to send through mPlayerBuilding.mPlayerBuilding,
        // so this link must point at localBuilding.
        mapBuilding.mPlayerBuilding = localBuilding;

        MapArea mapArea = new MapArea();
        mapArea.mLocation = new MapLocation(playerBuilding.mIsoX, playerBuilding.mIsoY);
        mapArea.mSize = new MapSize(building.mIsoWidth, building.mIsoLength);

        mapBuilding.setMapArea(mapArea);
        // Heading and direction are set to southeast to match the "SE" stored in the record.
        mapBuilding.mHeading = MapDirection.SOUTHEAST.degrees;
        mapBuilding.mIsoDirection = "SE";

        // Called only once the map area and heading are in place.
        mapBuilding.updateImage();

        // set it to selected & buy
        RPGPlusApplication.mapModel().mTempSelected = mapBuilding;
        // Both fields point at the same object; onRejectEdit and the success paths clear only
        // mTempSelected.
        RPGPlusApplication.mapModel().mTempBuy = mapBuilding;
        return mapBuilding;
    }

    /**
     * Prop counterpart of prepNewPlayerBuilding: the record gets no player id and no timestamps,
     * and the preview is also selected.
     */
    private MapPlayerProp prepNewPlayerProp(Prop prop) {
        PlayerProp playerProp = new PlayerProp();
        playerProp.mPropId = prop.mId;
        playerProp.mIsoDirection = "SE";
        playerProp.mIsoX = 70;
        playerProp.mIsoY = 140;

        final MapPlayerProp mapProp = new MapPlayerProp(playerProp, prop);
        MapArea mapArea = new MapArea();
        mapArea.mLocation = new MapLocation(playerProp.mIsoX, playerProp.mIsoY);
        mapArea.mSize = new MapSize(prop.mIsoWidth, prop.mIsoLength);

        mapProp.setMapArea(mapArea);
        mapProp.mHeading = MapDirection.SOUTHEAST.degrees;
        mapProp.updateImage();

        mapProp.select();

        // set it to selected & buy
        RPGPlusApplication.mapModel().mTempSelected = mapProp;
        RPGPlusApplication.mapModel().mTempBuy = mapProp;
        return mapProp;
    }

    /**
     * @see PlayerAreaEditListener#onAcceptEdit(PlayerMapObject)
     *
     * @param object The {@link PlayerMapObject} being used for edit. The value returned by {@link
     * PlayerObjectPurchasePrepUtil#getObjectForPurchase()}
     */
    @Override
    public void onAcceptEdit(PlayerMapObject object) {
        RPGPlusApplication.mapModel();
        // Dispatches on the runtime type; anything else, including null, falls through to the
        // IllegalArgumentException.
        if (object instanceof MapPlayerBuilding) {
            onAcceptBuildingEdit((MapPlayerBuilding) object);
        } else if (object instanceof MapPlayerProp) {
            onAcceptPropEdit(((MapPlayerProp) object));
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The model and scene are captured now and handed to the callback, which uses them when the
     * response arrives.
     */
    public void onAcceptBuildingEdit(final MapPlayerBuilding building) {
        final MapModel model = RPGPlusApplication.mapModel();
        final MapScene scene = activity.mMapView.mRenderer;
        // Copies the position and turn the player chose back into the record that is sent, replacing
        // the starting 70,140 facing SE.
        building.mPlayerBuilding.mPlayerBuilding.mIsoX = building.getMapColumn();
        building.mPlayerBuilding.mPlayerBuilding.mIsoY = building.getMapRow();
        building.mPlayerBuilding.mPlayerBuilding.mIsoDirection = building.mIsoDirection;

        ParamsMap params = new ParamsMap();
        params.put("player_building", building.mPlayerBuilding.mPlayerBuilding);

        // The building row id as text, e.g. id 12 becomes "12".
        String paramName = Integer.toString(building.mPlayerBuilding.mPlayerBuilding.mBuildingId);

        // The dialog stays up until the callback's error handler or
        // BuildingBoughtTask.onPostExecute closes it.
        WaitDialog.show(activity);
        // Only the building path tells the area manager that a purchase has started.
        RPGPlusApplication.controller().mPlayerAreaMgr.onPurchaseInitiated(building);
        new MapCommand("buy", "buildings.buildings", params,
                Command.SYNCHRONOUS, paramName, new BuildingBuyCallback(this, building, model, scene));
    }

    public void onAcceptPropEdit(final MapPlayerProp prop) {
        final MapModel model = RPGPlusApplication.mapModel();
        final MapScene scene = activity.mMapView.mRenderer;
        prop.mPlayerProp.mIsoX = prop.getMapColumn();
        prop.mPlayerProp.mIsoY = prop.getMapRow();
        prop.mPlayerProp.mIsoDirection = prop.mIsoDirection;

        ParamsMap params = new ParamsMap();
        params.put("player_prop", prop.mPlayerProp);

        // The prop row id as text, passed the same way as for buildings.
        String paramName = Integer.toString(prop.mPlayerProp.mPropId);

        WaitDialog.show(activity);
        // Unlike the building path, the callback gets no reference to the preview; the bought prop
        // is rebuilt from the response.
        new MapCommand("buy", "props.props", params,
                Command.SYNCHRONOUS, paramName, new PropBuyCallback(this, model, scene));
    }

    /**
     * @see PlayerAreaEditListener#onRejectEdit(PlayerMapObject)
     *
     * @param object The {@link PlayerMapObject} being used for edit. The value returned by {@link
     * PlayerObjectPurchasePrepUtil#getObjectForPurchase()}
     */
    @Override
    public void onRejectEdit(PlayerMapObject object) {
        // Only the selection is cleared; mTempBuy keeps pointing at the preview.
        MapModel mapModel = RPGPlusApplication.mapModel();
        mapModel.mTempSelected = null;
    }

    /**
     * Holds the util, the preview, the map model and the scene so the response handlers can update
     * them and open the next controller.
     */
    static final class BuildingBuyCallback implements CommandProtocol {
        final PlayerObjectPurchasePrepUtil util;
        final MapPlayerBuilding building;
        final MapModel model;
        final Scene scene;

        BuildingBuyCallback(PlayerObjectPurchasePrepUtil util, MapPlayerBuilding building, MapModel model, Scene scene) {
            this.util = util;
            this.building = building;
            this.model = model;
            this.scene = scene;
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String title) {
            WaitDialog.close();
            // A non-empty server message is shown as it is; an empty one falls back to a fixed
            // string resource. A null message counts as non-empty and is passed on unchanged.
            if (!"".equals(errorMessage)) {
                new ErrorDialogFragment(errorMessage).show(this.util.activity.getSupportFragmentManager());
            } else {
                new ErrorDialogFragment(this.util.activity.getString(R.string.menu_building_failed_to_sell_error)).show(this.util.activity.getSupportFragmentManager());
            }
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            // All follow-up work, including the database lookups, happens in BuildingBoughtTask.
            new BuildingBoughtTask(this, RPGPlusApplication.getDatabaseAgent(), response).execute();
        }

        static final class BuildingBoughtTask extends DatabaseAgent.DatabaseTask {
            final BuildingBuyCallback callback;
            final CommandResponse response;

            BuildingBoughtTask(BuildingBuyCallback callback, DatabaseAgent agent, CommandResponse response) {
                // DatabaseTask is an inner class of DatabaseAgent, so its constructor needs the
                // enclosing agent through this qualified super call.
                agent.super();
                this.callback = callback;
                this.response = response;
            }

            @Override
            protected final void doInBackground(DatabaseAdapter adapter) {
                // Assumes the response carries a PlayerBuilding; any other type throws
                // ClassCastException here.
                PlayerBuilding playerBuilding = (PlayerBuilding) this.response.mReturnValue;
                Building buildingRow = RPGPlusApplication.database().getBuilding(adapter, playerBuilding.mBuildingId);
                // Looks up the ranks on either side of the current one, e.g. rank 1 fetches
                // upgrades 0, 1 and 2.
                BuildingUpgrade prevUpgrade = RPGPlusApplication.database().getBuildingUpgrade(adapter, playerBuilding.mBuildingId, playerBuilding.mUpgradeRank - 1);
                BuildingUpgrade currUpgrade = RPGPlusApplication.database().getBuildingUpgrade(adapter, playerBuilding.mBuildingId, playerBuilding.mUpgradeRank);
                BuildingUpgrade nextUpgrade = RPGPlusApplication.database().getBuildingUpgrade(adapter, playerBuilding.mBuildingId, 1 + playerBuilding.mUpgradeRank);
                LocalPlayerBuilding localBuilding = new LocalPlayerBuilding(playerBuilding, buildingRow, prevUpgrade, currUpgrade, nextUpgrade);
                // The preview is updated in place rather than replaced, so the object the player
                // placed is what goes into the map model.
                this.callback.building.updateFromLocalPlayerBuilding(localBuilding);
                this.callback.model.add(this.callback.building);
                ArrayList<LocalPlayerBuilding> list = new ArrayList<>();
                list.add(localBuilding);
                // The player's building list is updated with just this one building.
                RPGPlusApplication.gameModel().mActivePlayer.updatePlayerBuildings(list);
            }

            @Override
            protected final void onPostExecute() {
                // Runs after the database work: switch to the hood controller, clear the
                // selection, mark construction as started, end the tutorial placement section, and
                // close the wait dialog last.
                RPGPlusApplication.controller().transitionTo(new HoodController(this.callback.util.activity, this.callback.scene));
                this.callback.model.mTempSelected = null;
                RPGPlusApplication.controller().mPlayerAreaMgr.onConstructionStarted(this.callback.building);
                RPGPlusApplication.controller().getTutorial().deactivate(Section.MAGIC_ACADEMY_PLACE, this.callback.util.activity);
                WaitDialog.close();
            }
        }
    }

    /**
     * Same error handling as BuildingBuyCallback, but it keeps no preview, since PropBoughtTask
     * creates a fresh map object.
     */
    static final class PropBuyCallback implements CommandProtocol {
        final PlayerObjectPurchasePrepUtil util;
        final MapModel model;
        final Scene scene;

        PropBuyCallback(PlayerObjectPurchasePrepUtil util, MapModel model, Scene scene) {
            this.util = util;
            this.model = model;
            this.scene = scene;
        }

        @Override
        public final void onCommandSuccess(CommandResponse response) {
            new PropBoughtTask(this, RPGPlusApplication.getDatabaseAgent(), response).execute();
        }

        @Override
        public final void onCommandError(CommandResponse response, String errorMessage, String title) {
            WaitDialog.close();
            // Non-empty messages are shown as is; an empty one uses the same fallback string as
            // the building path.
            if (!"".equals(errorMessage)) {
                new ErrorDialogFragment(errorMessage).show(util.activity.getSupportFragmentManager());
            } else {
                new ErrorDialogFragment(util.activity.getString(R.string.menu_building_failed_to_sell_error)).show(util.activity.getSupportFragmentManager());
            }
        }

        static final class PropBoughtTask extends DatabaseAgent.DatabaseTask {
            final PropBuyCallback callback;
            final CommandResponse response;

            PropBoughtTask(PropBuyCallback callback, DatabaseAgent agent, CommandResponse response) {
                // Same qualified super call as BuildingBoughtTask, needed because DatabaseTask is
                // an inner class of DatabaseAgent.
                agent.super();
                this.callback = callback;
                this.response = response;
            }

            @Override
            protected final void doInBackground(DatabaseAdapter adapter) {
                // Assumes the response carries a PlayerProp; any other type throws
                // ClassCastException.
                PlayerProp playerProp = (PlayerProp) this.response.mReturnValue;
                Prop propRow = RPGPlusApplication.database().getProp(adapter, playerProp.mPropId);
                // A new MapPlayerProp is built from the server record and prop row; the preview
                // object is not reused.
                final MapPlayerProp mapProp = new MapPlayerProp(playerProp, propRow);
                this.callback.model.add(mapProp);
                // Unlike the building path, the selection is cleared here rather than in
                // onPostExecute.
                this.callback.model.mTempSelected = null;
                RPGPlusApplication.gameModel().mPlayerProps.add(playerProp);
                // add to the map layer on the renderer's thread
                this.callback.util.activity.mMapView.mRenderer.queueEvent(new PropLayerAddTask(this, mapProp));
            }

            @Override
            protected final void onPostExecute() {
                RPGPlusApplication.controller().transitionTo(new HoodController(this.callback.util.activity, this.callback.scene));
                WaitDialog.close();
            }

            /**
             * Runs on the renderer's event queue: it puts the bought prop into the map layer and
             * only then reports it installed to the area manager.
             */
            static final class PropLayerAddTask implements Runnable {
                final PropBoughtTask task;
                final MapPlayerProp prop;

                PropLayerAddTask(PropBoughtTask task, MapPlayerProp prop) {
                    this.task = task;
                    this.prop = prop;
                }

                @Override
                public final void run() {
                    this.task.callback.util.activity.mMapView.mRenderer.mMapLayer.addChild(this.prop);
                    RPGPlusApplication.controller().mPlayerAreaMgr.onPropInstalled(this.prop);
                }
            }
        }
    }
}
