package jp.talveren.rpgplus.controllers.area;

import jp.talveren.rpgplus.displays.MapPlayerBuilding;

/**
 * Runs on the renderer thread after placement: adds the building to the map layer and refreshes
 * its image.
 */
final class PlayerAreaManager$2 implements Runnable {
    final PlayerAreaManager manager;
    final MapPlayerBuilding building;

    PlayerAreaManager$2(PlayerAreaManager manager, MapPlayerBuilding building) {
        this.manager = manager;
        this.building = building;
    }

    @Override
    public final void run() {
        this.building.setAutoUpdateBounds(true);
        this.manager.mapViewActivity.mMapView.mRenderer.mMapLayer.addChild(this.building);
        this.building.updateImage();
    }
}
