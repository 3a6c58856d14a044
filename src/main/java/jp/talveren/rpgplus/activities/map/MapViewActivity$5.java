package jp.talveren.rpgplus.activities.map;

import java.util.HashMap;

import jp.talveren.rpgplus.Controller;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.activities.map.controller.NeighborHoodController;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.NeighborInfo;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.utils.WorkDoneCallback;

/**
 * Handles the server reply to a neighbour visit request.
 */
final class MapViewActivity$5 implements CommandProtocol {
    final MapViewActivity activity;
    final WorkDoneCallback callback;
    final Controller controller;

    MapViewActivity$5(MapViewActivity mapViewActivity, WorkDoneCallback workDoneCallback, Controller controller) {
        this.activity = mapViewActivity;
        this.callback = workDoneCallback;
        this.controller = controller;
    }

    public final void onCommandError(CommandResponse response, String response_body, String error_type) {
        String description;
        // The travel UI is restored and the popup hidden before the error dialog shows, so the map
        // is not left locked.
        this.activity.enableUiAfterTravel(false);
        this.activity.hideTravelToPopup();
        HashMap value = null;
        if (response != null) {
            value = (HashMap) response.mReturnValue;
        }
        // The second message is used only when the reply carries reason "NOT_NEIGHBOR"; a null
        // response, a missing value or any other reason gives the generic message.
        if (value == null || !value.containsKey("reason") || !"NOT_NEIGHBOR".equals(value.get("reason"))) {
            description = this.activity.getResources().getString(R.string.unable_visit_neighbor);
        } else {
            description = this.activity.getResources().getString(2131231029);
        }
        new ErrorDialogFragment(description).show(this.activity.getSupportFragmentManager());
        // The callback is still signalled on failure, so whoever waits on the trip is not left
        // hanging.
        if (this.callback != null) {
            this.callback.onWorkDone();
        }
    }

    public final void onCommandSuccess(CommandResponse response) {
        NeighborInfo neighborInfo = (NeighborInfo) response.mReturnValue;
        // The same localized area name is used both for the loaded area and for the travel
        // handler.
        this.controller.loadNeighborArea(neighborInfo, this.activity.getString(R.string.neighborhood_area_name, new Object[]{neighborInfo.mNeighbor.mUsername}), new TravelCompleteHandler(this.activity, this.activity.getString(R.string.neighborhood_area_name, new Object[]{neighborInfo.mNeighbor.mUsername}), new NeighborHoodController(this.activity, this.activity.mMapView.mRenderer), this.callback, neighborInfo), this.activity);
    }
}
