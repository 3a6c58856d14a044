/*
 * Base for player-placed map objects that cover a rectangle of grid cells and can be dragged,
 * rotated and shown with an edit control. The constructor sets the grid location, derives the
 * heading from the direction abbreviation, and builds a footprint and an edit control, both
 * hidden. onAdded then attaches both as children, so neither can appear before the object has a
 * parent. Dragging goes through setLocationViaScreenCoords, which turns a touch into a clamped
 * grid cell and passes it to setGridLocation. setGridLocation moves the sprite only when the cell
 * actually changes.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.PointF;

import com.funzio.pure2D.containers.Container;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.controller.MapViewController;
import jp.talveren.rpgplus.controllers.area.PlayerAreaEditListener;
import jp.talveren.rpgplus.models.area.MapArea;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.area.MapSize;
import jp.talveren.rpgplus.utils.IsoMath;

/**
 * This class collects <b>initialization details and other functionality generic to map objects controlled by the
 * player, such as buildings and trees.</b>
 */
public abstract class PlayerMapObject extends StaticMapObject {
    /**
     * Hidden until showBuildingControl is called; while visible, contains also tests its touch
     * area.
     */
    public RejectRotateAccept mBuildingControl;
    public Footprint mFootprint;

    public PlayerMapObject(int gridX, int gridY, int gridWidth, int gridHeight, String abbreviation) {
        // initialize members
        mIsoDirection = abbreviation;

        mMapArea = new MapArea();
        mMapArea.mLocation = new MapLocation(gridX, gridY);
        mHeading = getHeadingFromDirection(mIsoDirection);
        // NE and SW facings pass width and height in swapped order, so a 3 by 2 object facing NE
        // gets MapSize(2, 3).
        if (mIsoDirection.equals("NE") || mIsoDirection.equals("SW")) {
            mMapArea.mSize = new MapSize(gridHeight, gridWidth);
        } else {
            mMapArea.mSize = new MapSize(gridWidth, gridHeight);
        }

        // The second argument is true only when this object is a MapPlayerBuilding.
        mFootprint = new Footprint(mMapArea.mSize, this instanceof MapPlayerBuilding);
        mFootprint.setVisible(false);

        mBuildingControl = new RejectRotateAccept();
        mBuildingControl.setVisible(false);
        mBuildingControl.setAutoUpdateBounds(true);
    }

    /**
     * Returns a direct float buffer with room for numPoints floats, because numPoints * 4 bytes
     * are allocated; for example, 8 gives 32 bytes. Native byte order lets native code read the
     * floats as written.
     */
    protected FloatBuffer allocVertexBuffer(int numPoints) {
        // a float is 4 bytes, therefore we multiply the number
        // of vertices with 4.
        ByteBuffer vbb = ByteBuffer.allocateDirect(numPoints * 4);
        vbb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = vbb.asFloatBuffer();
        return fb;
    }

    /**
     * This is our chance to check for a touch in the building control, which extends outside the building graphic.
     */
    @Override
    public boolean contains(float x, float y) {
        // The control is tested first and only while visible, so a hidden control never captures
        // taps outside the building graphic.
        if (mBuildingControl != null && mBuildingControl.isVisible() && mBuildingControl.contains(x, y)) {
            return true;
        }
        return super.contains(x, y);
    }

    @Override
    public int getHeadingFromDirection(String isoDirection) {
        // Maps an abbreviation to degrees in 45-degree steps, so "SW" gives 225. N gives 360
        // rather than 0, and any unrecognised string gives 0. A null argument throws, because
        // equals is called on it.
        int currentHeading;
        if (isoDirection.equals("NE")) {
            currentHeading = 45;
        } else if (isoDirection.equals("E")) {
            currentHeading = 90;
        } else if (isoDirection.equals("SE")) {
            currentHeading = 135;
        } else if (isoDirection.equals("S")) {
            currentHeading = 180;
        } else if (isoDirection.equals("SW")) {
            currentHeading = 225;
        } else if (isoDirection.equals("W")) {
            currentHeading = 270;
        } else if (isoDirection.equals("NW")) {
            currentHeading = 315;
        } else if (isoDirection.equals("N")) {
            currentHeading = 360;
        } else {
            currentHeading = 0;
        }
        return currentHeading;
    }

    public void hideBuildingControl() {
        // Does nothing until onAdded has given the control a parent; showBuildingControl has no
        // such check.
        if ((mBuildingControl != null) && (mBuildingControl.getParent() != null)) {
            mBuildingControl.setVisible(false);
        }
    }

    public void initMapObjectControl(MapViewController controller, MapViewActivity activity, PlayerAreaEditListener listener) {
        if (mBuildingControl != null) {
            mBuildingControl.init(controller, activity, listener);
        }
    }

    public boolean isColliding() {
        // Asks the shared map grid whether this object's current area overlaps anything.
        return RPGPlusApplication.mapModel().mGrid.isColliding(this, mMapArea);
    }

    protected abstract boolean isConstructing();

    @Override
    public void onAdded(Container newParent) {
        super.onAdded(newParent);

        addChild(mFootprint);
        addChild(mBuildingControl);
    }

    public void rotate() {
        // Width and height are swapped in place on the existing MapSize object. setNewDirection
        // then redraws only if the abbreviation actually changed.
        String newDirection = MapDirection.forAbbreviation(mIsoDirection).rotateClockwise90().abbrev;
        int width = mMapArea.mSize.mHeight;
        mMapArea.mSize.mHeight = mMapArea.mSize.mWidth;
        mMapArea.mSize.mWidth = width;
        // change direction
        setNewDirection(newDirection);
    }

    public void setGridLocation(int mapX, int mapY) {
        // changeCoordinates reports whether the cell changed, and only then is the sprite moved.
        // Row and column are negated before projection, matching the other grid-to-camera calls.
        if (mMapArea.mLocation.changeCoordinates(mapX, mapY)) {
            PointF screenPointIso = IsoMath.projectFromGridToCamera(-mMapArea.mLocation.row,
                    -mMapArea.mLocation.column, 0);
            setPosition(screenPointIso.x, screenPointIso.y);
        }
    }

    /** Updates the location of the map object based on the true screen coordinates touched */
    public void setLocationViaScreenCoords(float screenX, float screenY) {
        // Without a scene the touch cannot be converted, so the call is ignored.
        if (getScene() != null) {
            MapModel model = RPGPlusApplication.mapModel();
            PointF screenPoint = new PointF();
            // translate touched coordinates into global coordinates
            getScene().screenToGlobal(screenX, screenY, screenPoint);
            // translate global coordinates into world coordinates
            PointF worldPoint = new PointF();
            IsoMath.projectFromCameraToWorld(worldPoint, screenPoint.x, screenPoint.y);
            // translate world coordinates into grid coordinates, clamped to the grid
            int column = (int) -Math.floor(worldPoint.y / 24.0F);
            if (column < 0) {
                column = 0;
            } else if (column + mMapArea.mSize.mWidth > model.mGrid.mWidth) {
                column = model.mGrid.mWidth - mMapArea.mSize.mWidth;
            }
            // Row comes from worldPoint.x in the same way and is clamped against the grid height
            // and object height.
            int row = (int) -Math.floor(worldPoint.x / 24.0F);
            if (row < 0) {
                row = 0;
            } else if (row + mMapArea.mSize.mHeight > model.mGrid.mHeight) {
                row = model.mGrid.mHeight - mMapArea.mSize.mHeight;
            }
            // Column is passed as mapX and row as mapY.
            setGridLocation(column, row);
        }

    }

    /** Changes the abbreviation directing the direction of the player object */
    public void setNewDirection(String newDirection) {
        if (!mIsoDirection.equals(newDirection)) {
            mIsoDirection = newDirection;
            this.updateImage();
        }
    }

    public void showBuildingControl() {
        if (mBuildingControl != null) {
            mBuildingControl.setVisible(true);
        }
    }

}
