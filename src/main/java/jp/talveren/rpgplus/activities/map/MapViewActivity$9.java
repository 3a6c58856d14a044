package jp.talveren.rpgplus.activities.map;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.databasesdk.DatabaseAgent$DatabaseTaskWithResult;
import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.RPGPlusApplication;

final class MapViewActivity$9 extends DatabaseAgent$DatabaseTaskWithResult {
    final MapViewActivity activity;
    final MapModel mapModel;

    MapViewActivity$9(MapViewActivity mapViewActivity, DatabaseAgent databaseAgent, MapModel mapModel) {
        super(databaseAgent);
        this.activity = mapViewActivity;
        this.mapModel = mapModel;
    }

    protected final Object doInBackground(DatabaseAdapter adapter) {
        return this.activity.previousLoadedAreaName(adapter);
    }

    /**
     * Toggles between hood and PVE: leaving the hood goes to the previously loaded area; from any
     * other type the player is sent home.
     */
    protected final void onPostExecute(Object result) {
        String areaName = (String) result;
        MapViewActivity$TravelType prevTravelType = this.mapModel.getTravelType();
        if (prevTravelType == MapViewActivity$TravelType.HOOD) {
            this.activity.startTravelToArea(MapViewActivity$TravelType.PVE, areaName, null);
            return;
        }
        if (prevTravelType == MapViewActivity$TravelType.PVE) {
            // Only a PVE area is saved as the last visited area, so that returning later can find
            // it.
            RPGPlusApplication.getSharedPreferences().edit().putString("lastVisitedArea", this.mapModel.getArea().mName).commit();
        }
        this.activity.startTravelToArea(MapViewActivity$TravelType.HOOD, null, null);
    }
}
