/*
 * Reacts to the result of loading a map area after travel. On success it posts to the UI thread a
 * switch of the app controller to the given controller and payload, hands the ready callback to
 * the renderer, and re-enables the UI. On failure it re-enables the UI with false and runs the
 * callback at once, then half a second later hides the travel popup and shows an error dialog.
 */
package jp.talveren.rpgplus.activities.map;

import android.os.Handler;
import android.os.Looper;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.MapViewController;
import jp.talveren.rpgplus.controllers.area.AreaLoadListener;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

public class TravelCompleteHandler implements AreaLoadListener {

    final MapViewActivity activity;
    final String displayName;
    
    final MapViewController controller;
    final WorkDoneCallback callback;
    /**
     * Passed unchanged to transitionTo together with controller on success, and unused on failure.
     */
    final Object[] payload;
    
    public TravelCompleteHandler(MapViewActivity activity, String displayName, MapViewController controller, WorkDoneCallback callback, Object... payload) {
        this.activity = activity;
        this.displayName = displayName;
     
        this.controller = controller;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public void onAreaLoadSuccess() {

        activity.runOnUiThread(new Runnable() { public final void run()
        {
            // allow interaction with area controller
            RPGPlusApplication.controller().transitionTo(controller, payload);
            
            // hand the callback to the renderer so it runs once the map is ready
            if (activity != null && activity.mMapView != null &&
                activity.mMapView.mRenderer != null) {
                // The callback is stored only when the renderer exists; otherwise the success path
                // never runs it.
                activity.mMapView.mRenderer.mReadyCallback = callback;
            }

            // do stuff that must run on UI thread
            activity.enableUiAfterTravel(true);
        }});
    }

    @Override
    public void onAreaLoadFailure(final int errorStringId) {

        activity.runOnUiThread(new Runnable() { public final void run()
        {
            activity.enableUiAfterTravel(false);
        
            if (callback != null) {
                callback.onWorkDone();
            }
        }});

        // The dialog is posted to the main looper 500 ms later, and the isFinishing check keeps it
        // off an activity that is closing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public final void run() {
                if (!activity.isFinishing()) {
                	activity.hideTravelToPopup();
                    // The error resource is formatted with displayName as its argument.
                    new ErrorDialogFragment(activity.getResources().getString(errorStringId, displayName)).show(activity.getSupportFragmentManager());
                }
            }
        }, 500L);
    }
}
