package jp.talveren.rpgplus.activities.map.controller;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.funzio.pure2D.containers.DisplayGroup;

import java.util.Date;

import jp.talveren.rpgplus.Controller;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.manipulator.CameraManipulator;
import jp.talveren.rpgplus.dialogs.expansion.ExpansionDialogManager;
import jp.talveren.rpgplus.dialogs.hood.BuildingDialog;
import jp.talveren.rpgplus.dialogs.hood.PropDialog;
import jp.talveren.rpgplus.dialogs.hood.UpgradeBuildingDialog;
import jp.talveren.rpgplus.displays.ExpansionTile;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;

/**
 * Tap handler for the hood map. A tapped building either collects money, gets repaired, or opens a
 * dialog; a tapped prop opens its dialog; a tap on empty ground may start a land expansion.
 */
final class HoodController$1 extends CameraManipulator
{
    final MotionEvent event;
    final HoodController hoodController;

    @Override
    public final void onSelect(int count)
    {
        Controller controller = RPGPlusApplication.controller();
        if(mTarget != null)
        {
            if(mTarget instanceof MapPlayerBuilding)
            {
                MapPlayerBuilding building = (MapPlayerBuilding)mTarget;
                // Harvesting comes before repair, so a building that is both harvestable and
                // repairable is harvested first, and neither case opens a dialog.
                if(building.mPlayerBuilding.isHarvestable())
                {
                    controller.mPlayerAreaMgr.onMoneyCollected(building, hoodController.mMapViewActivity);
                    RPGPlusApplication.controller().getTutorial().deactivate(24, hoodController.mMapViewActivity);
                } else
                if(building.mPlayerBuilding.isRepairable())
                {
                    controller.mPlayerAreaMgr.onRepaired(building, hoodController.mMapViewActivity);
                } else
                {
                    // The building is selected only when a dialog opens, so a tap that collects or
                    // repairs leaves the selection unchanged.
                    hoodController.mSelected = (MapObject)mTarget;
                    hoodController.mSelected.select();
                    // An upgrading building gets the upgrade dialog instead of the normal building
                    // dialog.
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
                        RPGPlusApplication.controller().getTutorial().deactivate(29, this);
                    }
                }
            } else
            {
                // Every target that is not a MapPlayerBuilding is treated as a prop, so the cast
                // fails for any other PlayerMapObject type.
                hoodController.mSelected = (MapObject)mTarget;
                hoodController.mSelected.select();
                PropDialog.newInstance(hoodController, (MapPlayerProp)mTarget).show(hoodController.mMapViewActivity.getSupportFragmentManager());
            }
        } else
        {
            PointF point = new PointF();
            // Screen coordinates are converted to global coordinates because the expansion map
            // looks up tiles by map position.
            hoodController.mScene.screenToGlobal(event.getX(), event.getY(), point);
            ExpansionTile tile = null;
            if(RPGPlusApplication.mapModel().mExpansionMap != null)
            {
                tile = RPGPlusApplication.mapModel().mExpansionMap.getPurchasableTileAt(point);
            }
            // An expansion starts only when expansion is enabled, the tile is purchasable with
            // status 2, and the main tutorial is finished.
            if(hoodController.mExpansionEnabled && tile != null && tile.mStatus == 2 && RPGPlusApplication.controller().getTutorial().isMainTutorialFinished())
            {
                RPGPlusApplication.mapModel().mExpansionMap.clearSelection();
                Date date = RPGPlusApplication.gameModel().mPlayerMap.mTimeExpansionStarted;
                // A null or zero start time means no expansion is running, so the tile is
                // selected. Otherwise the expand dialog is shown.
                if(date == null || date.getTime() == 0x0L)
                    tile.select(true);
                else
                    ExpansionDialogManager.showExpandDialog(hoodController.mMapViewActivity);
            }
        }
    }

    HoodController$1(HoodController hoodController, MapScene scene, DisplayGroup group, float x, float y, MotionEvent event)
    {
        super(scene, group, x, y);
        this.hoodController = hoodController;
        this.event = event;
    }
}
