package jp.talveren.rpgplus.activities.map;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.databasesdk.DatabaseAgent$DatabaseTaskWithResult;
import jp.talveren.rpgplus.Controller;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.controller.AreaController;
import jp.talveren.rpgplus.activities.map.controller.GuildAreaController;
import jp.talveren.rpgplus.activities.map.controller.PVEAreaController;
import jp.talveren.rpgplus.data.databaserow.Area;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

/**
 * Loads an area row by name in the background, then hands it to the controller with a matching
 * area controller.
 */
final class MapViewActivity$4 extends DatabaseAgent$DatabaseTaskWithResult {
    private final String areaName;
    final MapViewActivity activity;
    final WorkDoneCallback callback;
    final Controller controller;

    MapViewActivity$4(MapViewActivity mapViewActivity, DatabaseAgent databaseAgent, Object obj, WorkDoneCallback workDoneCallback, Controller controller) {
        super(databaseAgent);
        this.activity = mapViewActivity;
        this.callback = workDoneCallback;
        this.controller = controller;
        this.areaName = (String) obj;
    }

    protected final Object doInBackground(DatabaseAdapter adapter) {
        return RPGPlusApplication.database().getArea(adapter, this.areaName);
    }

    protected final void onPostExecute(Object result) {
        Area area = (Area) result;
        // An area type of exactly "guild" gets the guild controller; every other type falls back
        // to the PVE controller. A null area or area type would throw here.
        AreaController areaController = area.mAreaType.equals("guild") ? new GuildAreaController(this.activity, this.activity.mMapView.mRenderer) : new PVEAreaController(this.activity, this.activity.mMapView.mRenderer);
        // The final null marks this as a non-neighbour trip; only neighbour visits pass neighbour
        // info.
        TravelCompleteHandler travelCompleteHandler = new TravelCompleteHandler(this.activity, this.areaName, areaController, this.callback, null);
        this.controller.loadArea(area, travelCompleteHandler, this.activity.mMapView.mRenderer);
    }
}
