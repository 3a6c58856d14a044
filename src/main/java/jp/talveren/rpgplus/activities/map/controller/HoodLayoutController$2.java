package jp.talveren.rpgplus.activities.map.controller;

import android.view.MotionEvent;

import com.funzio.pure2D.containers.DisplayGroup;

import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.manipulator.CameraManipulator;

/**
 * Pans the camera when a touch is not on the selected object. A tap moves the selected object to
 * the tapped spot instead.
 */
final class HoodLayoutController$2 extends CameraManipulator
{
    final HoodLayoutController controller;
    final MotionEvent event;

    @Override
    public final void onDragStart()
    {
        // Turning off pan animation makes the camera follow the finger directly during the drag.
        setPanAnimate(false);
        controller.target.hideBuildingControl();
    }

    @Override
    public final void onDragStop()
    {
        controller.target.showBuildingControl();
    }

    @Override
    public final void onSelect(int count)
    {
        // The location is set from the stored down event's coordinates, then the controls and
        // footprint are refreshed for the new spot.
        controller.target.setLocationViaScreenCoords(event.getX(), event.getY());
        controller.target.showBuildingControl();
        controller.updateFootprint();
    }

    HoodLayoutController$2(HoodLayoutController controller, MapScene scene, DisplayGroup group, float x, float y, MotionEvent event)
    {
        super(scene, group, x, y);
        this.controller = controller;
        this.event = event;
    }
}
