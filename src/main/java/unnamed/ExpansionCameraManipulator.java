package unnamed;

import jp.talveren.rpgplus.activities.map.controller.ExpansionController;
import jp.talveren.rpgplus.activities.map.manipulator.CameraManipulator;
import jp.talveren.rpgplus.displays.ExpansionTile;

/**
 * The gesture of the expansion controller: a drag pans the camera; a tap on a purchasable tile selects that tile
 * in place of the one selected before and zooms to it.
 */
public final class ExpansionCameraManipulator extends CameraManipulator {

    private final ExpansionController controller;
    private final ExpansionTile tile;

    public ExpansionCameraManipulator(ExpansionController controller, ExpansionTile tile, float x, float y) {
        super(controller.mScene, tile, x, y);
        this.controller = controller;
        this.tile = tile;
    }

    @Override
    public void onSelect(int selectCount) {
        super.onSelect(selectCount);
        ExpansionTile selected = ExpansionController.getSelectedTile(controller);
        if (tile == null || tile == selected) {
            return;
        }
        if (selected != null) {
            selected.unselect();
        }
        ExpansionController.setSelectedTile(controller, tile).select(false);
        controller.mScene.zoomForExpansion(tile);
    }
}
