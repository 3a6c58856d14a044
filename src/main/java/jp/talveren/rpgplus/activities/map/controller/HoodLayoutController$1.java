package jp.talveren.rpgplus.activities.map.controller;

import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.manipulator.PlayerObjectManipulator;
import jp.talveren.rpgplus.displays.PlayerMapObject;

/**
 * Manipulator for dragging the selected object. The footprint check runs again after every drag
 * step so the colors follow the object.
 */
final class HoodLayoutController$1 extends PlayerObjectManipulator
{
    final HoodLayoutController controller;

    @Override
    public final void drag(float x, float y)
    {
        // The superclass moves the object first, so updateFootprint sees the new position.
        super.drag(x, y);
        controller.updateFootprint();
    }

    @Override
    public final void onDragStart()
    {
        // The building controls are hidden while dragging and shown again when the drag stops.
        controller.target.hideBuildingControl();
    }

    @Override
    public final void onDragStop()
    {
        controller.target.showBuildingControl();
    }

    HoodLayoutController$1(HoodLayoutController controller, MapScene scene, PlayerMapObject object, 
                           float x, float y)
    {
        super(scene, object, x, y);
        this.controller = controller;
    }
}
