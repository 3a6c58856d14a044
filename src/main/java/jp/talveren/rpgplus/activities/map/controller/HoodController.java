package jp.talveren.rpgplus.activities.map.controller;

import android.view.MotionEvent;

import com.funzio.pure2D.Scene;

import jp.talveren.rpgplus.Controller;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.ShakeCollector;
import jp.talveren.rpgplus.activities.map.manipulator.Manipulator;
import jp.talveren.rpgplus.data.json.player.PlayerMap;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.services.ShakeListener;

/**
 * The controller handling the player's hood map.
 */
public class HoodController extends MapViewController implements ShakeListener {
    public boolean mExpansionEnabled;
    public MapObject mSelected;

    public HoodController(MapViewActivity mapViewActivity, Scene scene) {
        super(mapViewActivity, scene);
    }

    @Override
    protected Manipulator getManipulatorFor(MotionEvent ev) {
        MapObject target = (MapObject) findTargetFor(ev);
        if (!(target instanceof PlayerMapObject)) {
            target = null;
        }
        // Only PlayerMapObject hits become the target; any other hit is passed as null, so the tap
        // is handled as a tap on empty ground.
        return new HoodController$1(this, mScene, target, ev.getX(), ev.getY(), ev);
    }

    @Override
    public void onEnter(Object... objects) {
        // Hide every player object's footprint on entry, because footprints are only shown while
        // the layout editor is active.
        for (MapObject next : RPGPlusApplication.mapModel().mAllObjects){
            if(next instanceof PlayerMapObject){
                ((PlayerMapObject)next).mFootprint.setVisible(false);
            }
        }

        RPGPlusApplication.controller().mPlayerAreaMgr.start(mMapViewActivity);
        mSelected = null;
        mExpansionEnabled = true;

        // The shake listener is registered here and removed in onExit, so shakes are only handled
        // while this controller is active.
        RPGPlusApplication.device().accelerometer().addListener(this);
    }

    @Override
    public void onExit() {
        RPGPlusApplication.device().accelerometer().removeListener(this);
        Controller c = RPGPlusApplication.controller();
        // The area manager may be null here, so stop is called only when it exists.
        if (c.mPlayerAreaMgr != null)
            c.mPlayerAreaMgr.stop();
    }

    @Override
    public void applyHoodExpansion(PlayerMap playerMap) {
        super.applyHoodExpansion(playerMap);

        // Re-layout the map on the UI thread:
        mMapViewActivity.runOnUiThread(new HoodController$2(this, playerMap));
    }

    @Override
    public void onShake() {
        boolean hoodCollectShakeEnabled = false;
        // Starts as paused so that a missing activity or map view never triggers a collect.
        boolean isPaused = true;
        if (mMapViewActivity != null) {
            hoodCollectShakeEnabled = mMapViewActivity.isHoodCollectShakeEnabled;
            isPaused = mMapViewActivity.mMapView != null ? mMapViewActivity.mMapView.isPaused() : isPaused;
        }

        if (hoodCollectShakeEnabled && !isPaused) {
            // A shake collects only when the activity allows shake collection and the map view is
            // running.
            mMapViewActivity.runOnUiThread(new ShakeCollector(mMapViewActivity, null));
        }
    }
}
