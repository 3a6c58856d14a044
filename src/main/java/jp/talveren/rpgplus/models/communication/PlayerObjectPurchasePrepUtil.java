package jp.talveren.rpgplus.models.communication;

import android.text.format.DateUtils;

import java.util.Date;

import jp.talveren.rpgplus.MapModel;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.controllers.area.PlayerAreaEditListener;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.data.json.player.PlayerBuilding;
import jp.talveren.rpgplus.data.json.player.PlayerProp;
import jp.talveren.rpgplus.dialogs.WaitDialog;
import jp.talveren.rpgplus.displays.MapPlayerBuilding;
import jp.talveren.rpgplus.displays.MapPlayerProp;
import jp.talveren.rpgplus.displays.PlayerMapObject;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;
import jp.talveren.rpgplus.models.area.MapArea;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.area.MapSize;

/**
 * Prepares a new building or prop for placement before purchase, and sends the buy command when
 * the player accepts the placement. Exactly one of building and prop is non-null, depending on the
 * constructor used.
 */
public class PlayerObjectPurchasePrepUtil implements PlayerAreaEditListener {

    private static final String TAG = PlayerObjectPurchasePrepUtil.class.getSimpleName();

    final MapViewActivity activity;
    private final Building building;
    private final Prop prop;

    private final PlayerMapObject mapObject;

    public PlayerObjectPurchasePrepUtil(Building building, MapViewActivity activity) {
        this.building = building;
        this.prop = null;
        this.activity = activity;

        // Building this object also sets the map model's temporary selection and purchase target,
        // so constructing one has side effects on shared state.
        mapObject = prepNewPlayerBuilding(building);
    }

    public PlayerObjectPurchasePrepUtil(Prop prop, MapViewActivity activity) {
        this.prop = prop;
        this.building = null;
        this.activity = activity;

        mapObject = prepNewPlayerProp(prop);
    }

    /**
     * Returns the object prepared in the constructor, which onAcceptEdit and onRejectEdit expect
     * to receive back.
     */
    public PlayerMapObject getObjectForPurchase() {
        return mapObject;
    }

    private MapPlayerBuilding prepNewPlayerBuilding(Building building) {
        PlayerBuilding playerBuilding = new PlayerBuilding();
        playerBuilding.mBuildingId = building.mId;
        playerBuilding.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
        // A new object always starts at iso 70,140 facing SE. The player moves it, and
        // onAccept*Edit copies the final column, row and turn back before sending.
        playerBuilding.mIsoDirection = "SE";
        playerBuilding.mIsoX = 70;
        playerBuilding.mIsoY = 140;

        // production start is set one week ahead
        playerBuilding.mTimeLastConstructionStarted = new Date();
        // With production start one week after construction start, production cannot look finished
        // while the building is only being placed.
        playerBuilding.mTimeLastProductionStarted = new Date(RPGPlusApplication.time().getCurrentTimeInMillis() + DateUtils.WEEK_IN_MILLIS);

        // No upgrade rows are attached yet. The real upgrade rows are loaded after the server
        // confirms the purchase.
        final LocalPlayerBuilding localBuilding = new LocalPlayerBuilding(playerBuilding, building, null, null, null);
        MapPlayerBuilding mapBuilding = new MapPlayerBuilding(localBuilding);
        // This sets the same LocalPlayerBuilding again after the constructor, so the field refers
        // to this exact instance.
        mapBuilding.mPlayerBuilding = localBuilding;

        MapArea mapArea = new MapArea();
        mapArea.mLocation = new MapLocation(playerBuilding.mIsoX, playerBuilding.mIsoY);
        mapArea.mSize = new MapSize(building.mIsoWidth, building.mIsoLength);

        mapBuilding.setMapArea(mapArea);
        mapBuilding.mHeading = MapDirection.SOUTHEAST.degrees;
        mapBuilding.mIsoDirection = "SE";

        // Called after the map area and heading are set, so the image reflects the final size and
        // direction.
        mapBuilding.updateImage();

        // set it to selected & buy
        RPGPlusApplication.mapModel().mTempSelected = mapBuilding;
        RPGPlusApplication.mapModel().mTempBuy = mapBuilding;
        return mapBuilding;
    }

    private MapPlayerProp prepNewPlayerProp(Prop prop) {
        PlayerProp playerProp = new PlayerProp();
        playerProp.mPropId = prop.mId;
        playerProp.mIsoDirection = "SE";
        playerProp.mIsoX = 70;
        playerProp.mIsoY = 140;

        final MapPlayerProp mapProp = new MapPlayerProp(playerProp, prop);
        MapArea mapArea = new MapArea();
        mapArea.mLocation = new MapLocation(playerProp.mIsoX, playerProp.mIsoY);
        mapArea.mSize = new MapSize(prop.mIsoWidth, prop.mIsoLength);

        mapProp.setMapArea(mapArea);
        mapProp.mHeading = MapDirection.SOUTHEAST.degrees;
        mapProp.updateImage();

        // Only the prop calls select() here. The building relies on mTempSelected alone.
        mapProp.select();

        // set it to selected & buy
        RPGPlusApplication.mapModel().mTempSelected = mapProp;
        RPGPlusApplication.mapModel().mTempBuy = mapProp;
        return mapProp;
    }

    /**
     * @see PlayerAreaEditListener#onAcceptEdit(PlayerMapObject)
     *
     * @param object The {@link PlayerMapObject} being used for edit. The value returned by {@link
     * PlayerObjectPurchasePrepUtil#getObjectForPurchase()}
     */
    @Override
    public void onAcceptEdit(PlayerMapObject object) {
        // This call has no effect because its return value is ignored.
        RPGPlusApplication.mapModel();
        if (object instanceof MapPlayerBuilding) {
            onAcceptBuildingEdit((MapPlayerBuilding) object);
        } else if (object instanceof MapPlayerProp) {
            onAcceptPropEdit(((MapPlayerProp) object));
        } else {
            // Only building and prop objects can be bought. Any other type passed in is rejected.
            throw new IllegalArgumentException();
        }
    }

    public void onAcceptBuildingEdit(final MapPlayerBuilding building) {
        final MapModel model = RPGPlusApplication.mapModel();
        final MapScene scene = activity.mMapView.mRenderer;
        // Copies the position and turn the player chose back into the record that is sent, replacing
        // the starting 70,140 facing SE.
        building.mPlayerBuilding.mPlayerBuilding.mIsoX = building.getMapColumn();
        building.mPlayerBuilding.mPlayerBuilding.mIsoY = building.getMapRow();
        building.mPlayerBuilding.mPlayerBuilding.mIsoDirection = building.mIsoDirection;

        ParamsMap params = new ParamsMap();
        params.put("player_building", building.mPlayerBuilding.mPlayerBuilding);

        // The building id, as a string, is passed as the command's parameter name.
        String paramName = Integer.toString(building.mPlayerBuilding.mPlayerBuilding.mBuildingId);

        // The wait dialog stays open until the callback either shows an error or finishes applying
        // the result.
        WaitDialog.show(activity);
        // Purchase bookkeeping starts before the request is sent. Only the building path does
        // this; props have no matching call.
        RPGPlusApplication.controller().mPlayerAreaMgr.onPurchaseInitiated(building);
        new MapCommand("buy", "buildings.buildings", params,
                Command.SYNCHRONOUS, paramName, new PlayerObjectPurchasePrepUtil$1(this, building, model, scene));
    }

    /**
     * Same flow as onAcceptBuildingEdit but for props. The map object is rebuilt from the server's
     * PlayerProp after success.
     */
    public void onAcceptPropEdit(final MapPlayerProp prop) {
        final MapModel model = RPGPlusApplication.mapModel();
        final MapScene scene = activity.mMapView.mRenderer;
        prop.mPlayerProp.mIsoX = prop.getMapColumn();
        prop.mPlayerProp.mIsoY = prop.getMapRow();
        prop.mPlayerProp.mIsoDirection = prop.mIsoDirection;

        ParamsMap params = new ParamsMap();
        params.put("player_prop", prop.mPlayerProp);

        String paramName = Integer.toString(prop.mPlayerProp.mPropId);

        WaitDialog.show(activity);
        new MapCommand("buy", "props.props", params,
                Command.SYNCHRONOUS, paramName, new PlayerObjectPurchasePrepUtil$2(this, model, scene));
    }

    /**
     * @see PlayerAreaEditListener#onRejectEdit(PlayerMapObject)
     *
     * @param object The {@link PlayerMapObject} being used for edit. The value returned by {@link
     * PlayerObjectPurchasePrepUtil#getObjectForPurchase()}
     */
    @Override
    public void onRejectEdit(PlayerMapObject object) {
        // Clears only the selection. mTempBuy keeps its reference.
        MapModel mapModel = RPGPlusApplication.mapModel();
        mapModel.mTempSelected = null;
    }
}
