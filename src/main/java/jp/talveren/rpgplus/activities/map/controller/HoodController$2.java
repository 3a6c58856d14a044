package jp.talveren.rpgplus.activities.map.controller;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.area.HoodGridLoader;
import jp.talveren.rpgplus.data.json.player.PlayerMap;
import jp.talveren.rpgplus.dialogs.expansion.ExpansionDialogManager;
import jp.talveren.rpgplus.displays.ExpansionLayer;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;

/**
 * Rebuilds the grid after an expansion. Only buildings and props are placed again, then the
 * model's grid, floorings and expansion layer are swapped for the new ones.
 */
final class HoodController$2 implements Runnable
{
	final HoodController controller;
	final PlayerMap playerMap;

	HoodController$2(HoodController controller, PlayerMap playerMap)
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

		// The new grid replaces the old one only after every object is placed, so the model never
		// holds a partly filled grid.
		RPGPlusApplication.mapModel().mGrid = loader.mGrid;
		RPGPlusApplication.mapModel().mFloorings = loader.mTileProcessor.mFloorings;
		RPGPlusApplication.mapModel().mExpansionMap = new ExpansionLayer(RPGPlusApplication.gameModel().toPlayerAreaInfo().mPlayerMap.mExpansionMap);
		// Let the renderer update the ground with the new layout
		controller.mMapViewActivity.mMapView.mRenderer.queueEvent(new HoodController$2$1(this));
		// The completed dialog is shown right away, before the renderer has run the queued ground
		// update.
		ExpansionDialogManager.showCompletedDialog(controller.mMapViewActivity);
	}
}
