package jp.talveren.rpgplus.models.communication;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.activities.map.controller.HoodController;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.models.area.MapArea;

/**
 * Saves a hood object's new place and heading (the player moved or turned it in edit mode) with the layout
 * command and leaves the edit mode; if the server refuses, the object goes back to where it stood, facing as it did.
 */
public class ProcessObjectMove implements CommandProtocol {

    private final MapViewActivity mActivity;
    private final PlayerMapObject mTarget;
    private final MapArea mOriginalArea;
    private final String mOriginalDirection;

    /**
     * The grid already holds the object at its new place; the command is sent from the constructor.
     */
    public ProcessObjectMove(MapViewActivity activity, PlayerMapObject target, MapArea originalArea, String originalDirection) {
        mActivity = activity;
        mTarget = target;
        mOriginalArea = originalArea;
        mOriginalDirection = originalDirection;

        ParamsMap params = new ParamsMap();
        String id;
        int column = target.getMapColumn();
        int row = target.getMapRow();
        if (target instanceof MapPlayerBuilding) {
            MapPlayerBuilding building = (MapPlayerBuilding) target;
            building.mPlayerBuilding.mPlayerBuilding.mIsoX = column;
            building.mPlayerBuilding.mPlayerBuilding.mIsoY = row;
            building.mPlayerBuilding.mPlayerBuilding.mIsoDirection = target.mIsoDirection;
            params.put("type", "building");
            params.put("player_building_id", building.mPlayerBuilding.mPlayerBuilding.mId);
            id = String.valueOf(building.mPlayerBuilding.mPlayerBuilding.mId);
        } else {
            MapPlayerProp prop = (MapPlayerProp) target;
            prop.mPlayerProp.mIsoX = column;
            prop.mPlayerProp.mIsoY = row;
            prop.mPlayerProp.mIsoDirection = target.mIsoDirection;
            params.put("type", "prop");
            params.put("player_prop_id", prop.mPlayerProp.mId);
            id = String.valueOf(prop.mPlayerProp.mId);
        }
        params.put("iso_x", column);
        params.put("iso_y", row);
        params.put("iso_direction", target.mIsoDirection);
        new MapCommand(UPDATE_LAYOUT_METHOD, PROFILE_SERVICE, params, Command.ASYNCHRONOUS, id, this);
        // the edit is done: the hood is back to its taps
        RPGPlusApplication.controller().transitionTo(new HoodController(activity, activity.mMapView.mRenderer));
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
    }

    @Override
    public void onCommandError(CommandResponse response, String returnValue, String errorType) {
        mActivity.mMapView.mRenderer.queueEvent(new Runnable() {
            @Override
            public void run() {
                MapArea current = mTarget.getMapArea().copy();
                mTarget.setGridLocation(mOriginalArea.mLocation.column, mOriginalArea.mLocation.row);
                mTarget.setNewDirection(mOriginalDirection);
                RPGPlusApplication.mapModel().mGrid.move(mTarget, current, mTarget.getMapArea());
            }
        });
    }
}
