/*
 * Constructing the command shows the wait dialog and sends an "expand_area" request to
 * "profile.profile". The request carries the tile's grid indices, the next hometown expansion's
 * soft-currency cost, zero hard currency and the map's initial id. On success, the returned
 * PlayerMap replaces the game model's map and the expansion layer is rebuilt from it. A ground
 * redraw is then queued on the renderer, control moves to a new HoodController, and the expand
 * dialog opens. On error, the wait dialog closes and a message is shown.
 */
package jp.talveren.rpgplus.models.communication;

import jp.talveren.rpgplus.GameModel;
import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ExpansionRequirement;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.player.PlayerMap;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.dialogs.expansion.ExpansionDialogManager;
import jp.talveren.rpgplus.displays.ExpansionLayer;
import jp.talveren.rpgplus.displays.ExpansionTile;

/**
 * Command which requests an expansion tile, waits for a response,
 * and displays an error message or adds the tile to the map.
 */
public class ExpandTileCommand implements CommandProtocol {

    /**
     * Kept for the callbacks, which need its fragment manager, its strings and its map view
     * renderer.
     */
    MapViewActivity activity;

    public ExpandTileCommand(MapViewActivity activity, ExpansionTile tile) {
        this.activity = activity;

        PlayerMap map = RPGPlusApplication.gameModel().mPlayerMap;
        // Used here only to price the request; it is dereferenced without a null check.
        ExpansionRequirement requirement = map.mNextHometownExpansion;
        WaitDialog.show(this.activity);
        ParamsMap params = new ParamsMap();
        params.put("x", tile.mIndexX);
        params.put("y", tile.mIndexY);
        params.put("soft_currency_paid", requirement.mSoftCurrencyCost);
        // This path pays in soft currency only, so hard currency is sent as 0.
        params.put("hard_currency_paid", 0);
        params.put("initial_map_id", map.mInitialMapId);
        new MapCommand("expand_area", "profile.profile", params, Command.SYNCHRONOUS, null, this);
    }

    @Override
    public void onCommandError(CommandResponse response, String returnValue, String errorType) {
        WaitDialog.close();
        if (!"".equals(returnValue)) {
            new ErrorDialogFragment(returnValue).show(activity.getSupportFragmentManager());
        } else {
            new ErrorDialogFragment(activity.getString(R.string.dialog_fragment_expand_tile_error_message)).show(activity.getSupportFragmentManager());
        }

    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        GameModel model = RPGPlusApplication.gameModel();
        model.mPlayerMap = (PlayerMap) response.mReturnValue;

        // The expansion layer is built from the map that was just stored, read back through
        // toPlayerAreaInfo.
        RPGPlusApplication.mapModel().mExpansionMap = new ExpansionLayer(model.toPlayerAreaInfo().mPlayerMap.mExpansionMap);

        // The ground update is queued to the renderer rather than called here. It reads the map
        // model when it runs, so it picks up the new expansion layer.
        activity.mMapView.mRenderer.queueEvent(new Runnable() {
            @Override
            public final void run() {
                activity.mMapView.mRenderer.updateGround(RPGPlusApplication.mapModel().mGround, RPGPlusApplication.mapModel().mExpansionMap);
            }
        });

        RPGPlusApplication.controller().transitionTo(new HoodController(activity, activity.mMapView.mRenderer));
        // The wait dialog closes after the controller transition and before the expansion dialog
        // is shown.
        WaitDialog.close();
        ExpansionDialogManager.showExpandDialog(activity);
    }
}
