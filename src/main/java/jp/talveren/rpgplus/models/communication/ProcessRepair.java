package jp.talveren.rpgplus.models.communication;

import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;

/**
 * Repairs a damaged hood building: its health is restored at once and the repair command is sent; if the server
 * refuses, the building gets its health back as it was.
 */
public class ProcessRepair implements CommandProtocol {

    private final MapPlayerBuilding mBuilding;
    private final int mHealthBefore;

    /**
     * The command is sent from the constructor.
     */
    public ProcessRepair(MapPlayerBuilding building) {
        mBuilding = building;
        PlayerBuilding playerBuilding = building.mPlayerBuilding.mPlayerBuilding;
        mHealthBefore = playerBuilding.mCurrentHealth;
        playerBuilding.mCurrentHealth = playerBuilding.mMaxHealth;
        ParamsMap params = new ParamsMap();
        params.put("player_building_id", playerBuilding.mId);
        new MapCommand(REPAIR_METHOD, BUILDINGS_SERVICE, params, Command.ASYNCHRONOUS, String.valueOf(playerBuilding.mId), this);
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
    }

    @Override
    public void onCommandError(CommandResponse response, String returnValue, String errorType) {
        mBuilding.mPlayerBuilding.mPlayerBuilding.mCurrentHealth = mHealthBefore;
        mBuilding.updateImage();
    }
}
