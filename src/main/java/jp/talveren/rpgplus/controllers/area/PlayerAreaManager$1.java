package jp.talveren.rpgplus.controllers.area;

import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;

/**
 * Runs on the renderer thread after construction starts: adds the building to the map layer and
 * shows its cost.
 */
final class PlayerAreaManager$1 implements Runnable {
    final PlayerAreaManager manager;
    final MapPlayerBuilding building;

    PlayerAreaManager$1(PlayerAreaManager manager, MapPlayerBuilding building) {
        this.manager = manager;
        this.building = building;
    }

    @Override
    public final void run() {
        this.building.setAutoUpdateBounds(true);
        this.manager.mapViewActivity.mMapView.mRenderer.mMapLayer.addChild(this.building);
        PlayerAreaManager owner = this.manager;
        Building databaseBuilding = this.building.mPlayerBuilding.mBuilding;
        this.building.getTopCenterPixels();
        // The cost text uses the database gold cost and the building's money cost.
        PlayerAreaManager.animateCost(this.building, databaseBuilding.mName, databaseBuilding.mHardCurrencyCost, this.building.mPlayerBuilding.getMoneyCost());
    }
}
