/*
 * Puts one building or prop into edit mode so it can be moved, then commits or rolls back the
 * move. onEnter takes the target and an optional edit listener, records the target's starting area
 * and direction, swaps the hood buttons for the edit buttons and attaches the on-map controls.
 * Touches on the target drag it, while other touches pan the camera or, on a tap, move the target
 * to the tapped cell. Both paths call updateFootprint, which turns the target's footprint red on a
 * grid collision or when another building's widened box comes within its defense radius.
 * onAcceptEdit moves the object on the grid and sends a ProcessObjectMove, and onExit tears all of
 * this down.
 */
package jp.talveren.rpgplus.activities.map.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.containers.DisplayGroup;

import java.util.HashSet;
import java.util.Set;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.manipulator.CameraManipulator;
import jp.talveren.rpgplus.activities.map.manipulator.Manipulator;
import jp.talveren.rpgplus.activities.map.manipulator.PlayerObjectManipulator;
import jp.talveren.rpgplus.controllers.area.PlayerAreaEditListener;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.displays.StaticMapObject;
import jp.talveren.rpgplus.models.area.MapArea;
import jp.talveren.rpgplus.models.communication.ProcessObjectMove;

/**
 * The controller for displaying and handling interactions with the player's hood map when buildings/props are in "edit" mode.
 * While a building is moved, its footprint turns red when it collides or when another building lies within its defense radius.
 */

public class HoodLayoutController extends MapViewController implements PlayerAreaEditListener {
    // The selected object
    PlayerMapObject target;
    /**
     * Receives accept and reject from the on-map building controls; it is this controller itself
     * when onEnter gets a single payload element.
     */
    private PlayerAreaEditListener editListener;
    /**
     * The target's area at entry. It is the source area for the grid move and for
     * ProcessObjectMove, and the location that onRejectEdit restores.
     */
    private MapArea originalArea;
    /**
     * Isometric direction at entry, restored by onRejectEdit.
     */
    private String direction;
    // Set of buildings that are in collision with the selected target
    private final Set<MapPlayerBuilding> collidingBuildings = new HashSet<>();


    /**
     * Squared Euclidean distance, compared against a squared radius so no square root is needed;
     * for example, (0,0) to (3,4) gives 25.
     */
    private static float distanceSquared(final float x1, final float y1, final float x2, final float y2) {
        float xDif = x2 - x1;
        float yDif = y2 - y1;

        return xDif * xDif + yDif * yDif;
    }

    public HoodLayoutController(final MapViewActivity mapViewActivity, final Scene scene) {
        super(mapViewActivity, scene);
    }

    /**
     * Needs target to be set. The camera is centered only once the main tutorial is finished, and
     * the instanceof check only fails when target is null.
     */
    final void attachControl() {
        if (RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            mScene.centerCamera(target, 0, 0);
        }

        if (target instanceof PlayerMapObject) {
            target.initMapObjectControl(this, mMapViewActivity, editListener);
            target.showBuildingControl();
        }
    }

    final void updateFootprint() {
        //Handle correct display of footprint
        if (target.isColliding()) {
            target.mFootprint.showRed();
        } else {
            target.mFootprint.showGreen();
        }

        if (target instanceof MapPlayerBuilding) {

            MapPlayerBuilding thisBuilding = (MapPlayerBuilding) target;

            // Centre in fractional grid units: a building at column 10 with width 3 has its centre
            // column at 11.5.
            float tarCenterColumn = thisBuilding.getMapColumn() + (thisBuilding.getMapWidth() / 2f);
            float tarCenterRow = thisBuilding.getMapRow() + (thisBuilding.getMapHeight() / 2f);

            /*Get the item's isoradius and square it since distanceSquared will return a squared value.
              We'll use this in our radius checks*/
            float itemRadius = thisBuilding.mPlayerBuilding.mBuilding.mItemDefenseIsoRadius - 1;
            // The defense radius is shortened by one before squaring: an iso radius of 5 becomes
            // 4, which gives 16.
            float itemRadiusSq = itemRadius * itemRadius;

            // Accumulates over every other building, so a single hit keeps the target red after
            // the loop.
            boolean earlierCollision = false;
            boolean isCollision;
            for (MapObject mapObject : RPGPlusApplication.mapModel().mAllObjects) {
                if (mapObject != target && mapObject instanceof MapPlayerBuilding) {
                    // Every other building's footprint is reset to white on each call, before its
                    // distance is checked.
                    MapPlayerBuilding currentBuilding = (MapPlayerBuilding) mapObject;
                    // Reset the footprint of every other building
                    currentBuilding.mFootprint.showWhite();

                    // Save the current buildings properties to a simpler set of variables
                    int mapHeight = currentBuilding.getMapHeight();
                    int mapWidth = currentBuilding.getMapWidth();
                    int mapColumn = currentBuilding.getMapColumn();
                    int mapRow = currentBuilding.getMapRow();

                    /* Create a bounding rectangle around the current non-target building
                        which is expanded by 1.5 on each side */

                    float trueStartRow = mapRow - 1.5f;

                    // Widening by 1.5 on each side adds 3 in total: row 4 with height 2 gives a
                    // start of 2.5 and an end of 7.5.
                    float trueEndRow = trueStartRow + (mapHeight + 3);

                    float trueStartColumn = mapColumn - 1.5f;

                    float trueEndColumn = trueStartColumn + (mapWidth + 3);

                    /* Distances from the target's center to the corners of the rectangle */

                    float topLeft = distanceSquared(tarCenterRow, tarCenterColumn, trueStartRow, trueStartColumn);
                    // Rows are passed as x and columns as y for both points, so the distance is
                    // the same as with the usual order.
                    float bottomRight = distanceSquared(tarCenterRow, tarCenterColumn, trueEndRow, trueEndColumn);

                    float bottomLeft = distanceSquared(tarCenterRow, tarCenterColumn, trueStartRow, trueEndColumn);
                    float topRight = distanceSquared(tarCenterRow, tarCenterColumn, trueEndRow, trueStartColumn);

                    //Side points
                    float middleTop = distanceSquared(tarCenterRow, tarCenterColumn, (trueEndRow + trueEndRow) / 2f, (trueStartColumn + trueEndColumn) / 2f);
                    // Each side point lies at the middle of one edge of the widened box; for
                    // example, (trueStartRow + trueStartRow) / 2 is just trueStartRow.
                    float middleBottom = distanceSquared(tarCenterRow, tarCenterColumn, (trueStartRow + trueStartRow) / 2f, (trueEndColumn + trueStartColumn) / 2f);
                    float middleLeft = distanceSquared(tarCenterRow, tarCenterColumn, (trueStartRow + trueEndRow) / 2f, (trueStartColumn + trueStartColumn) / 2f);
                    float middleRight = distanceSquared(tarCenterRow, tarCenterColumn, (trueStartRow + trueEndRow) / 2f, (trueEndColumn + trueEndColumn) / 2f);

                    // Only the four corners and four edge midpoints are tested, and a building
                    // counts as in range when any one of them lies within the radius.
                    if (topLeft <= itemRadiusSq || bottomRight <= itemRadiusSq ||
                            bottomLeft <= itemRadiusSq || topRight <= itemRadiusSq ||
                            middleTop <= itemRadiusSq ||
                            middleBottom <= itemRadiusSq || middleLeft <= itemRadiusSq ||
                            middleRight <= itemRadiusSq) {
                        isCollision = true;
                    } else {
                        isCollision = false;
                    }
                    if (isCollision) {
                        // These are in collision so we'll "update"
                        earlierCollision |= isCollision;
                        thisBuilding.mFootprint.showRed();
                        // The building is recorded as in range here and removed once it falls out
                        // of range; onExit removes the protection icon from each building still
                        // recorded.
                        collidingBuildings.add(currentBuilding);
                    } else {
                        // Not in collision anymore so "un-update"
                        if (collidingBuildings.contains(currentBuilding))
                            collidingBuildings.remove(currentBuilding);
                    }
                }
            }

            // The final colour is green only when the grid reports no collision and no building
            // was in range.
            if (!thisBuilding.isColliding() && !earlierCollision) {
                thisBuilding.mFootprint.showGreen();
            } else {
                thisBuilding.mFootprint.showRed();
            }
        }
    }

    @Override
    protected Manipulator getManipulatorFor(final MotionEvent ev) {
        // This local variable shadows the field; it is compared with the field to choose the
        // manipulator.
        MapObject target = (MapObject) findTargetFor(ev);
        if (target == this.target) {
            // Touching the selected object drags it; a touch anywhere else pans the camera.
            return new TargetDragManipulator(this, mScene, this.target, ev.getX(), ev.getY());
        } else {
            return new CameraPanManipulator(this, mScene, this.target, ev.getX(), ev.getY(), ev);
        }
    }

    public PlayerMapObject getTarget() {
        return target;
    }

    /**
     * Moves the object on the grid and starts a ProcessObjectMove for it.
     */
    @Override
    public void onAcceptEdit(PlayerMapObject target) {
        // The grid move uses the field target, while ProcessObjectMove is sent for the argument
        // target, together with the area and direction saved at entry.
        RPGPlusApplication.mapModel().mGrid.move(this.target, originalArea, this.target.getMapArea());
        new ProcessObjectMove(mMapViewActivity, target, originalArea, direction);
    }

    @Override
    public void onEnter(Object... payload) {
        // payload[0] must be a PlayerMapObject; the optional payload[1] is an edit listener.
        target = (PlayerMapObject) payload[0];
        updateFootprint();
        RPGPlusApplication.mapModel().mTempSelected = target;
        // A pending purchase object is added to the scene through the scene's event queue rather
        // than directly.
        if (RPGPlusApplication.mapModel().mTempBuy != null) {
            mScene.queueEvent(new PendingPurchaseAddTask(this));
        }
        //Handle correct display of footprint
        if (target.isColliding()) {
            target.mFootprint.showRed();
        } else {
            target.mFootprint.showGreen();
        }

        // A one-element payload makes this controller handle its own accept and reject; two
        // elements supply an external listener. Any other length throws, after the footprint and
        // mTempSelected have already been updated.
        switch (payload.length) {
            case 1:
                this.editListener = this;
                break;
            case 2:
                this.editListener = (PlayerAreaEditListener) payload[1];
                break;
            default:
                throw new IllegalStateException("Unexpected payload format");
        }

        // Saved through copy() at entry, so this is the rollback point for onRejectEdit and the
        // source area for onAcceptEdit.
        originalArea = target.getMapArea().copy();
        direction = target.mIsoDirection;
        setEditButtonsVisible(true);

        // When mQuad is null, attachControl is deferred once by 250 ms on the main looper, and the
        // retry calls it without checking mQuad again.
        if (target.mQuad != null) {
            attachControl();
        } else {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new AttachControlRetryTask(this), 250);
        }
    }

    @Override
    public void onExit() {
        // Uses the target set in onEnter, so onExit must follow an onEnter.
        target.mFootprint.setVisible(false);
        RPGPlusApplication.mapModel().mTempSelected = null;
        final MapObject temp = RPGPlusApplication.mapModel().mTempBuy;
        // When a pending purchase is attached to a scene, its removal is queued on that scene;
        // otherwise the target is unselected and untinted directly.
        if (temp != null && temp.getScene() != null) {
            temp.getScene().queueEvent(new PendingPurchaseRemoveTask(this, temp));
        } else {
            target.unselect();
            target.setTint(false);
        }

        // For each player object make the footprint invisible
        for (MapObject object : RPGPlusApplication.mapModel().mAllObjects) {
            ((PlayerMapObject) object).mFootprint.setVisible(false);
        }

        // Removes protection icons only from buildings recorded as in range by the last
        // updateFootprint; clearing the set afterwards means the next onEnter starts empty.
        for (MapPlayerBuilding building : collidingBuildings) {
            building.removeProtectionIcon();
        }

        collidingBuildings.clear();

        target.hideBuildingControl();
        setEditButtonsVisible(false);
    }

    /**
     * Restores the object's original location and direction.
     */
    @Override
    public void onRejectEdit(PlayerMapObject target) {
        // Return to our previous position...
        this.target.setGridLocation(originalArea.mLocation.column, originalArea.mLocation.row);
        // Together with the grid location, this restores the state captured in onEnter; the grid
        // itself is left as it is.
        this.target.setNewDirection(direction);
    }

    /**
     * Show or hide the edit buttons.
     * 
     * @param isVisible
     *            true to show the edit buttons; Otherwise false
     */
    private void setEditButtonsVisible(final boolean isVisible) {
        // The normal hood buttons and the edit buttons are always shown in opposite states.
        final int hoodButtonsVisibility = isVisible ? View.GONE : View.VISIBLE;
        // Hood buttons use the opposite visibility of the edit buttons.
        findViewById(R.id.hood_quest_action_button).setVisibility(hoodButtonsVisibility);
        findViewById(R.id.hood_camera_recenter_button).setVisibility(hoodButtonsVisibility);
        findViewById(R.id.hood_back_button).setVisibility(hoodButtonsVisibility);
        findViewById(R.id.hood_settings_button).setVisibility(hoodButtonsVisibility);
        findViewById(R.id.hood_attack_list_button).setVisibility(hoodButtonsVisibility);

        final int editButtonsVisibility = isVisible ? View.VISIBLE : View.GONE;
        findViewById(R.id.hood_edit_buy_button).setVisibility(editButtonsVisibility);
        findViewById(R.id.hood_edit_cancel_button).setVisibility(editButtonsVisibility);
    }

    /**
     * Drags the selected object. The footprint is recomputed on every drag step, and the building
     * controls are hidden while a drag is in progress.
     */
    static final class TargetDragManipulator extends PlayerObjectManipulator
    {
        final HoodLayoutController controller;

        @Override
        public final void drag(float x, float y)
        {
            super.drag(x, y);
            controller.updateFootprint();
        }

        @Override
        public final void onDragStart()
        {
            controller.target.hideBuildingControl();
        }

        @Override
        public final void onDragStop()
        {
            controller.target.showBuildingControl();
        }

        TargetDragManipulator(HoodLayoutController controller, MapScene scene, PlayerMapObject object, 
                               float x, float y)
        {
            super(scene, object, x, y);
            this.controller = controller;
        }
    }

    static final class CameraPanManipulator extends CameraManipulator
    {
        final HoodLayoutController controller;
        final MotionEvent event;

        @Override
        public final void onDragStart()
        {
            // Pan animation is turned off once a drag starts.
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
            // A tap away from the target moves the target to the tapped screen position, then
            // shows its controls again and recolours the footprints.
            controller.target.setLocationViaScreenCoords(event.getX(), event.getY());
            controller.target.showBuildingControl();
            controller.updateFootprint();
        }

        CameraPanManipulator(HoodLayoutController controller, MapScene scene, DisplayGroup group, float x, float y, MotionEvent event)
        {
            super(scene, group, x, y);
            this.controller = controller;
            this.event = event;
        }
    }

    static final class PendingPurchaseAddTask implements Runnable
    {
        final HoodLayoutController controller;

        @Override
        public final void run()
        {
            // Runs on the scene's event queue and adds the pending purchase object queued from
            // onEnter.
            controller.mScene.addChild(RPGPlusApplication.mapModel().mTempBuy);
        }

        PendingPurchaseAddTask(HoodLayoutController controller)
        {
            this.controller = controller;
        }
    }

    /**
     * Calls attachControl once after the 250 ms delay scheduled in onEnter.
     */
    static final class AttachControlRetryTask implements Runnable
    {
        final HoodLayoutController controller;

        @Override
        public final void run()
        {
            controller.attachControl();
        }

        AttachControlRetryTask(HoodLayoutController controller)
        {
            this.controller = controller;
        }
    }

    static final class PendingPurchaseRemoveTask implements Runnable
    {
        final HoodLayoutController controller;
        final MapObject temp;

        @Override
        public final void run()
        {
            ((StaticMapObject)temp).updateImage();
            // After its image is updated, the pending purchase is detached and then cleared from
            // the model, all on the scene's queue.
            temp.removeFromParent();
            RPGPlusApplication.mapModel().mTempBuy = null;
        }

        PendingPurchaseRemoveTask(HoodLayoutController controller, MapObject temp)
        {
            this.controller = controller;
            this.temp = temp;
        }
    }
}
