package jp.talveren.rpgplus.activities.map;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.databasesdk.DatabaseAgent$DatabaseTaskWithResult;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

/**
 * Resolves the target area off the UI thread, then travels there unless the player is already at
 * that location.
 */
final class MapViewActivity$20 extends DatabaseAgent$DatabaseTaskWithResult {
    final MapViewActivity activity;
    final Object target;
    final MapViewActivity$TravelType travelType;
    final WorkDoneCallback callback;
    final boolean reload;

    MapViewActivity$20(MapViewActivity activity, DatabaseAgent agent, Object target, MapViewActivity$TravelType travelType,
            WorkDoneCallback callback, boolean reload) {
        super(agent);
        this.activity = activity;
        this.target = target;
        this.travelType = travelType;
        this.callback = callback;
        this.reload = reload;
    }

    @Override
    protected final Object doInBackground(DatabaseAdapter adapter) {
        // The target is cast to String for every travel type, so it must be a String or null.
        return RPGPlusApplication.database().getArea(adapter, (String) target);
    }

    @Override
    protected final void onPostExecute(Object queryResult) {
        Area area = (Area) queryResult;
        
        // An area id of 0 means the lookup failed. A PVE trip then shows an error dialog instead
        // of traveling. Other travel types skip this check.
        if (travelType == MapViewActivity$TravelType.PVE && area.mId == 0) {
            ServerLog.error("", "Attempting to travel to unknown area '" + (String)target + "'");
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(
                    activity, R.style.game_theme)).create();
            dialog.setTitle(activity.getResources().getString(R.string.intro_map_cant_get_there_title));
            dialog.setMessage(activity.getResources().getString(R.string.intro_map_cant_get_there));
            dialog.show();
        } else {
            MapModel mapModel = RPGPlusApplication.mapModel();
            // Starts as true and is cleared by any mismatch; only a matching travel type can keep
            // it true.
            boolean alreadyThere = true;
            if (travelType == mapModel.getTravelType()) {
                switch (travelType) {
                    case PVE:
                        // A null PVE target always counts as a new trip.
                        if (target == null || !((String)target).equals(mapModel.getArea().mName)) {
                            alreadyThere = false;
                        }
                        break;
                    // Any hood trip counts as already there when the current travel type is
                    // already HOOD.
                    case HOOD:
                        break;
                    case NEIGHBOR:
                        // A null target here throws, so neighbor travel needs a player id.
                        if (((String)target).equals(mapModel.mNeighborInfo.mNeighbor.mPlayerId)) {
                        } else {
                            alreadyThere = false;
                        }
                        break;
                    default:
                        alreadyThere = false;
                }
            } else {
                alreadyThere = false;
            }
            
            if (alreadyThere) {
                // we are already in the correct location and don't need to
                // travel to that area
                if (callback != null) {
                    // When already there, no animation runs, and the callback fires immediately if
                    // one was given.
                    callback.onWorkDone();
                }
            } else {
                
                activity.startTravelAnimation();
                activity.mTravelOverlay.setVisibility(View.VISIBLE);
            
                // Outside the hometown, the shake collector runs before the actual travel; in the
                // hometown, travel starts directly.
                if (!mapModel.isHometown()) {
                    activity.runOnUiThread(new ShakeCollector(activity, new MapViewActivity$20$1(this)));
                } else {
                    activity.travelToArea(travelType, target, callback, reload);
                }
            }
        }
    }
}
