package jp.talveren.rpgplus.activities.map;

import android.graphics.PointF;

import com.funzio.pure2D.Camera;
import com.funzio.pure2D.DisplayObject;
import com.funzio.pure2D.containers.DisplayGroup;

import javax.microedition.khronos.opengles.GL10;

import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.RPGPlusScene;
import jp.talveren.rpgplus.displays.EnemyDisplay;
import jp.talveren.rpgplus.displays.ExpansionLayer;
import jp.talveren.rpgplus.displays.ExpansionTile;
import jp.talveren.rpgplus.displays.Ground;
import jp.talveren.rpgplus.displays.MapAreaBuilding;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.loot.MapLoot;
import jp.talveren.rpgplus.utils.IsoMath;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

/**
 * The map's scene: the ground, the map objects, the loot drops and the floating texts of the current area in
 * layers, and the camera that the map controllers pan, zoom and centre. Loading a map model fills the layers and
 * then runs the callback that waits for the map to be ready.
 */
public class MapScene extends RPGPlusScene {

    /** Pixels the camera moves aside while the map shakes. */
    private static final int SHAKE_OFFSET = 8;

    public final DisplayGroup mGroundLayer = new DisplayGroup();
    public final DisplayGroup mMapLayer = new DisplayGroup();
    public final DisplayGroup mLootDropLayer = new DisplayGroup();
    /** Texts that float up from objects (money, damage), over everything else. */
    public final DisplayGroup mFloatTextLayer = new DisplayGroup();
    /** Runs once, after the next map model is loaded. */
    public WorkDoneCallback mReadyCallback;

    private MapViewActivity mMapViewActivity;

    public MapScene() {
        addChild(mGroundLayer);
        addChild(mMapLayer);
        addChild(mLootDropLayer);
        addChild(mFloatTextLayer);
        setCamera(new Camera(new PointF(), new PointF()));
    }

    public MapViewActivity getMapViewActivity() {
        return mMapViewActivity;
    }

    void setMapViewActivity(MapViewActivity activity) {
        mMapViewActivity = activity;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mCamera.getSize().set(width, height);
        // the size in pixels that a finger's drag on the map is converted by
        IsoMath.sPixelWidth = width;
        IsoMath.sPixelHeight = height;
        super.onSurfaceChanged(gl, width, height);
    }

    /**
     * Shows the given map: its ground and expansion tiles, its objects and its loot, then runs the ready callback.
     */
    public void load(MapModel mapModel) {
        updateGround(mapModel.mGround, mapModel.isHometown() ? mapModel.mExpansionMap : null);
        mMapLayer.removeAllChildren();
        for (MapObject object : mapModel.mAllObjects) {
            mMapLayer.addChild(object);
        }
        mLootDropLayer.removeAllChildren();
        for (MapLoot loot : mapModel.mMapLoots) {
            mLootDropLayer.addChild(loot);
        }
        WorkDoneCallback callback = mReadyCallback;
        mReadyCallback = null;
        if (callback != null) {
            callback.onWorkDone();
        }
    }

    public void updateGround(Ground ground, ExpansionLayer expansionMap) {
        mGroundLayer.removeAllChildren();
        if (ground != null) {
            mGroundLayer.addChild(ground);
        }
        if (expansionMap != null) {
            mGroundLayer.addChild(expansionMap);
        }
    }

    /**
     * Centres the camera on the player's unit, when the map has one.
     */
    public void centerCamera() {
        MapModel mapModel = RPGPlusApplication.mapModel();
        if (mapModel.mUnit != null) {
            centerCamera(mapModel.mUnit, 0, 0);
        }
    }

    /**
     * Centres the camera on the object of the given goal target type and id (a building to upgrade or collect, an
     * enemy, an area building); without one it centres as {@link #centerCamera()} does.
     */
    public void centerCamera(String type, int id, int offsetX, int offsetY) {
        MapModel mapModel = RPGPlusApplication.mapModel();
        DisplayObject target = null;
        if ("killenemy".equals(type)) {
            for (EnemyDisplay display : mapModel.mCharacters) {
                if (display.getTypeId() == id) {
                    target = display;
                }
            }
        } else {
            for (MapObject object : mapModel.mAllObjects) {
                if (object instanceof MapPlayerBuilding && ((MapPlayerBuilding) object).mPlayerBuilding.mBuilding.mId == id
                        || object instanceof MapAreaBuilding && ((MapAreaBuilding) object).mBuildingId.intValue() == id) {
                    target = object;
                }
            }
        }
        if (target != null) {
            centerCamera(target, offsetX, offsetY);
        } else {
            centerCamera();
        }
    }

    public void centerCamera(DisplayObject target, int offsetX, int offsetY) {
        mCamera.setPosition(target.getPosition().x + offsetX, target.getPosition().y + offsetY);
    }

    public void centerCamera(DisplayObject target, int offsetX, int offsetY, float zoom) {
        mCamera.setZoom(zoom);
        centerCamera(target, offsetX, offsetY);
    }

    /**
     * Centres the camera on the tile that is being expanded, at full zoom.
     */
    public void zoomForExpansion(ExpansionTile tile) {
        if (tile != null) {
            centerCamera(tile, 0, 0, 1f);
        }
    }

    /**
     * Moves the camera aside for a tenth of a second.
     */
    public void shake() {
        final PointF position = new PointF(mCamera.getPosition().x, mCamera.getPosition().y);
        mCamera.setPosition(position.x + SHAKE_OFFSET, position.y);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mCamera.setPosition(position);
            }
        }, 100);
    }
}
