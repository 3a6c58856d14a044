package jp.talveren.rpgplus.activities.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.RPGPlusStage;
import jp.talveren.rpgplus.activities.map.controller.MapViewController;
import jp.talveren.rpgplus.utils.IsoMath;

/**
 * The view of main_map that shows the map scene. Touches go to the map controller that is current, unless the map
 * is paused (while dialogs, menus or a travel cover it); the scene's queued events still run then.
 */
public class MapStage extends RPGPlusStage {

    public final MapScene mRenderer = new MapScene();
    private boolean mPaused;

    public MapStage(Context context, AttributeSet attributes) {
        super(context, attributes);
        setScene(mRenderer);
        // a finger that moves less than the touch slop taps; one that moves further drags the map
        IsoMath.sDragThreshold = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMapViewActivity(MapViewActivity activity) {
        mRenderer.setMapViewActivity(activity);
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void pause() {
        mPaused = true;
    }

    public void unPause() {
        mPaused = false;
    }

    public void onDestroy() {
        mRenderer.stop();
        mRenderer.dispose();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MapViewController controller = RPGPlusApplication.controller().mCurrentController;
        return controller != null && !mPaused && controller.onMotionEvent(event);
    }
}
