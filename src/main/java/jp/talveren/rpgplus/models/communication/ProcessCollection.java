package jp.talveren.rpgplus.models.communication;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.ErrorDialogFragment;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.models.LocalPlayerDelta;

/**
 * Collects a hood building's output: the money is added to the player at once and the collect command is sent
 * to the server, which takes it back if the server refuses (the queue subtracts the command's delta).
 */
public class ProcessCollection implements CommandProtocol {

    private final MapViewActivity mActivity;

    /**
     * The command is sent from the constructor.
     */
    public ProcessCollection(LocalPlayerBuilding building, MapViewActivity activity) {
        mActivity = activity;
        LocalPlayerDelta delta = new LocalPlayerDelta();
        delta.mSoftCurrency = building.harvestQuantity();
        ParamsMap params = new ParamsMap();
        params.put("player_building_id", building.mPlayerBuilding.mId);
        new MapCommand(COLLECT_METHOD, BUILDINGS_SERVICE, params, delta, true, Command.ASYNCHRONOUS,
                String.valueOf(building.mPlayerBuilding.mId), this);
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
    }

    @Override
    public void onCommandError(CommandResponse response, String returnValue, String errorType) {
        if (mActivity != null && !mActivity.isFinishing()) {
            new ErrorDialogFragment(returnValue != null && !"".equals(returnValue) ? returnValue
                    : mActivity.getString(R.string.default_error_message)).show(mActivity.getSupportFragmentManager());
        }
    }
}
