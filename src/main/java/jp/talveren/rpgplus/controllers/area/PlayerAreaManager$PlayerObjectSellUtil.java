package jp.talveren.rpgplus.controllers.area;

import android.content.Context;

import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.MapObject;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

/**
 * Sells one player building or prop through a synchronous server command; the reply is handled by
 * commandProtocol.
 */
public class PlayerAreaManager$PlayerObjectSellUtil {
    private final CommandProtocol commandProtocol = new PlayerAreaManager$PlayerObjectSellUtil$1(this);
    final MapObject target;
    final boolean isBuilding;
    final MapViewActivity activity;
    private final int objectId;

    public PlayerAreaManager$PlayerObjectSellUtil(MapPlayerBuilding building, MapViewActivity activity) {
        target = building;
        isBuilding = true;
        this.activity = activity;
        // The id is saved at construction, so the request uses the id the object had then.
        objectId = building.mPlayerBuilding.mPlayerBuilding.mId;
    }

    public PlayerAreaManager$PlayerObjectSellUtil(MapPlayerProp prop, MapViewActivity activity) {
        target = prop;
        isBuilding = false;
        this.activity = activity;
        objectId = prop.mPlayerProp.mId;
    }

    public void sellPlayerObject(Context context) {
        String model;
        String foreignKey;
        // Buildings and props use different server models and id keys.
        if (isBuilding) {
            model = "buildings.buildings";
            foreignKey = "player_building_id";
        }
        else {
            model = "props.props";
            foreignKey = "player_prop_id";
        }

        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put(foreignKey, Integer.valueOf(objectId));
        // The wait dialog is shown before sending and closed by the response handler.
        WaitDialog.show(context);
        new MapCommand("sell", model, paramsMap, Command.SYNCHRONOUS, String.valueOf(objectId), commandProtocol);
    }
}
