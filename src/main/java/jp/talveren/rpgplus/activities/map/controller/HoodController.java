/*
 * Handles taps and shakes on the player's hood map. Each touch builds a HoodTapManipulator holding
 * the touched player object, or null; its onSelect harvests, repairs or opens a building or prop
 * dialog, and on empty ground selects a purchasable expansion tile or shows the expand dialog.
 * onEnter hides footprints, starts the player area manager, clears the selection and subscribes to
 * accelerometer shakes, and onExit undoes the subscription and stops the manager. After an
 * expansion is applied, ExpansionRelayoutTask rebuilds the grid, floorings and expansion layer on
 * the UI thread and then queues a ground redraw on the renderer.
 */
package jp.talveren.rpgplus.activities.map.controller;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.containers.DisplayGroup;

import java.util.Date;

import jp.talveren.rpgplus.Controller;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.ShakeCollector;
import jp.talveren.rpgplus.activities.map.manipulator.CameraManipulator;
import jp.talveren.rpgplus.activities.map.manipulator.Manipulator;
import jp.talveren.rpgplus.controllers.area.HoodGridLoader;
import jp.talveren.rpgplus.controllers.tutorial.sections.Section;
import jp.talveren.rpgplus.data.json.player.PlayerMap;
import jp.talveren.rpgplus.dialogs.expansion.ExpansionDialogManager;
import jp.talveren.rpgplus.dialogs.hood.BuildingDialog;
import jp.talveren.rpgplus.dialogs.hood.PropDialog;
import jp.talveren.rpgplus.dialogs.hood.UpgradeBuildingDialog;
import jp.talveren.rpgplus.displays.ExpansionLayer;
import jp.talveren.rpgplus.displays.ExpansionTile;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.services.ShakeListener;

/**
 * The controller handling the player's hood map.
 */
public class HoodController extends MapViewController implements ShakeListener {
    /**
     * Gates the expansion-tile branch of HoodTapManipulator.onSelect; onEnter sets it to true.
     */
    public boolean mExpansionEnabled;
    /**
     * The building or prop whose dialog was last opened by a tap; onEnter resets it to null.
     */
    public MapObject mSelected;

    public HoodController(MapViewActivity mapViewActivity, Scene scene) {
        super(mapViewActivity, scene);
    }

    @Override
    protected Manipulator getManipulatorFor(MotionEvent ev) {
        // Anything that is not a player object is turned into null, so tapping it behaves like
        // tapping empty ground and reaches the expansion-tile check.
        MapObject target = (MapObject) findTargetFor(ev);
        if (!(target instanceof PlayerMapObject)) {
            target = null;
        }
        return new HoodTapManipulator(this, mScene, target, ev.getX(), ev.getY(), ev);
    }

    @Override
    public void onEnter(Object... objects) {
        // Footprints belong to layout editing, so every player object's footprint is hidden on
        // entering the normal hood view.
        for (MapObject next : RPGPlusApplication.mapModel().mAllObjects){
            if(next instanceof PlayerMapObject){
                ((PlayerMapObject)next).mFootprint.setVisible(false);
            }
        }

        RPGPlusApplication.controller().mPlayerAreaMgr.start(mMapViewActivity);
        mSelected = null;
        mExpansionEnabled = true;

        // Registers for shakes; onExit removes the same listener, so onEnter and onExit must be
        // called in pairs.
        RPGPlusApplication.device().accelerometer().addListener(this);
    }

    @Override
    public void onExit() {
        RPGPlusApplication.device().accelerometer().removeListener(this);
        Controller c = RPGPlusApplication.controller();
        // Unlike onEnter, onExit tolerates a missing player area manager.
        if (c.mPlayerAreaMgr != null)
            c.mPlayerAreaMgr.stop();
    }

    @Override
    public void applyHoodExpansion(PlayerMap playerMap) {
        // The superclass applies the expansion before the relayout task is posted.
        super.applyHoodExpansion(playerMap);

        // Re-layout the map on the UI thread:
        mMapViewActivity.runOnUiThread(new ExpansionRelayoutTask(this, playerMap));
    }

    @Override
    public void onShake() {
        // These defaults make a shake do nothing when there is no activity, and treat a missing
        // map view as paused.
        boolean hoodCollectShakeEnabled = false;
        boolean isPaused = true;
        if (mMapViewActivity != null) {
            hoodCollectShakeEnabled = mMapViewActivity.isHoodCollectShakeEnabled;
            isPaused = mMapViewActivity.mMapView != null ? mMapViewActivity.mMapView.isPaused() : isPaused;
        }

        if (hoodCollectShakeEnabled && !isPaused) {
            // Shake collection is posted to the UI thread only when the activity enables it and
            // the map view is running.
            mMapViewActivity.runOnUiThread(new ShakeCollector(mMapViewActivity, null));
        }
    }

    /**
     * Camera manipulator that also resolves a tap; it keeps the original MotionEvent so the
     * empty-ground branch can map the tap position onto the expansion layer.
     */
    static final class HoodTapManipulator extends CameraManipulator
    {
        final MotionEvent event;
        final HoodController hoodController;

        @Override
        public final void onSelect(int count)
        {
            Controller controller = RPGPlusApplication.controller();
            // mTarget is either a PlayerMapObject or null, as filtered in getManipulatorFor.
            if(mTarget != null)
            {
                if(mTarget instanceof MapPlayerBuilding)
                {
                    MapPlayerBuilding building = (MapPlayerBuilding)mTarget;
                    // Checks run in order: harvest first, then repair, then a dialog, so a
                    // harvestable or repairable building never opens a dialog on a tap.
                    if(building.mPlayerBuilding.isHarvestable())
                    {
                        controller.mPlayerAreaMgr.onMoneyCollected(building, hoodController.mMapViewActivity);
                        RPGPlusApplication.controller().getTutorial().deactivate(Section.HARVEST_CASTLE, hoodController.mMapViewActivity);
                    } else
                    if(building.mPlayerBuilding.isRepairable())
                    {
                        controller.mPlayerAreaMgr.onRepaired(building, hoodController.mMapViewActivity);
                    } else
                    {
                        hoodController.mSelected = (MapObject)mTarget;
                        hoodController.mSelected.select();
                        // An upgrading building gets the upgrade dialog; any other building gets
                        // the regular building dialog.
                        if(building.mPlayerBuilding.isUpgrading())
                        {
                            UpgradeBuildingDialog dialog = new UpgradeBuildingDialog();
                            dialog.setData(building, hoodController);
                            dialog.show(hoodController.mMapViewActivity.getSupportFragmentManager());
                        } else
                        {
                            BuildingDialog dialog = new BuildingDialog();
                            dialog.setData(building, hoodController);
                            dialog.show(hoodController.mMapViewActivity.getSupportFragmentManager());
                        }
                        if(building.isMagicAcademy())
                        {
                            RPGPlusApplication.controller().getTutorial().deactivate(Section.MAGIC_ACADEMY_TAP, this);
                        }
                    }
                } else
                {
                    // Any player object that is not a building is treated as a prop and opens the
                    // prop dialog.
                    hoodController.mSelected = (MapObject)mTarget;
                    hoodController.mSelected.select();
                    PropDialog.newInstance(hoodController, (MapPlayerProp)mTarget).show(hoodController.mMapViewActivity.getSupportFragmentManager());
                }
            } else
            {
                PointF point = new PointF();
                // Converts the tap's screen coordinates into scene coordinates so the expansion
                // layer can look up the tile under the finger.
                hoodController.mScene.screenToGlobal(event.getX(), event.getY(), point);
                ExpansionTile tile = null;
                if(RPGPlusApplication.mapModel().mExpansionMap != null)
                {
                    tile = RPGPlusApplication.mapModel().mExpansionMap.getPurchasableTileAt(point);
                }
                // The tile branch needs four things: expansion enabled, a purchasable tile under
                // the tap, a tile status of 2, and a finished main tutorial.
                if(hoodController.mExpansionEnabled && tile != null && tile.mStatus == 2 && RPGPlusApplication.controller().getTutorial().isMainTutorialFinished())
                {
                    RPGPlusApplication.mapModel().mExpansionMap.clearSelection();
                    Date date = RPGPlusApplication.gameModel().mPlayerMap.mTimeExpansionStarted;
                    // When no expansion start time is recorded (null or zero), the tapped tile is
                    // selected; otherwise the expand dialog is shown instead.
                    if(date == null || date.getTime() == 0x0L)
                        tile.select(true);
                    else
                        ExpansionDialogManager.showExpandDialog(hoodController.mMapViewActivity);
                }
            }
        }

        HoodTapManipulator(HoodController hoodController, MapScene scene, DisplayGroup group, float x, float y, MotionEvent event)
        {
            super(scene, group, x, y);
            this.hoodController = hoodController;
            this.event = event;
        }
    }

    /**
     * Runs on the UI thread and rebuilds the hood layout from the expanded PlayerMap.
     */
    static final class ExpansionRelayoutTask implements Runnable
    {
        final HoodController controller;
        final PlayerMap playerMap;

        ExpansionRelayoutTask(HoodController controller, PlayerMap playerMap)
        {
            this.controller = controller;
            this.playerMap = playerMap;
        }

        @Override
        public final void run()
        {
            HoodGridLoader loader = new HoodGridLoader(true, playerMap);
            // Only player buildings and props are placed on the new grid
            for(MapObject object : RPGPlusApplication.mapModel().mAllObjects)
            {
                if(!(object instanceof MapPlayerBuilding) && !(object instanceof MapPlayerProp))
                {
                    continue;
                }
                loader.mGrid.place(object);
            }

            // The grid and floorings are replaced wholesale with the new loader's results.
            RPGPlusApplication.mapModel().mGrid = loader.mGrid;
            RPGPlusApplication.mapModel().mFloorings = loader.mTileProcessor.mFloorings;
            // The expansion layer is rebuilt from the game model's player area info rather than
            // from the playerMap field.
            RPGPlusApplication.mapModel().mExpansionMap = new ExpansionLayer(RPGPlusApplication.gameModel().toPlayerAreaInfo().mPlayerMap.mExpansionMap);
            // Let the renderer update the ground with the new layout
            controller.mMapViewActivity.mMapView.mRenderer.queueEvent(new GroundUpdateTask(this));
            // The completion dialog is shown right after the ground update is queued, so it can
            // appear before the renderer has run that update.
            ExpansionDialogManager.showCompletedDialog(controller.mMapViewActivity);
        }

        /**
         * Runs on the renderer's event queue. It reads mGround and mExpansionMap at run time, so
         * it picks up the layer set by the enclosing task.
         */
        static final class GroundUpdateTask implements Runnable {
            final ExpansionRelayoutTask parent;

            GroundUpdateTask(final ExpansionRelayoutTask parent) {
                this.parent = parent;
            }

            @Override
            public final void run() {
                parent.controller.mMapViewActivity.mMapView.mRenderer.updateGround(RPGPlusApplication.mapModel().mGround,
                        RPGPlusApplication.mapModel().mExpansionMap);
            }
        }
    }
}
