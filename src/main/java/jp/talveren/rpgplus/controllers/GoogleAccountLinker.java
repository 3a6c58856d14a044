package jp.talveren.rpgplus.controllers;

import com.google.android.gms.games.Games;

import jp.talveren.rpgplus.activities.map.LoginListener;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.json.CommandResponse;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.CommandProtocol;
import jp.talveren.rpgplus.models.communication.MapCommand;

/**
 * Links the Play Games player the device signed in with to the game's account on the server: it checks the link
 * (or, when told to, makes it) and tells the listener the outcome.
 */
public class GoogleAccountLinker implements CommandProtocol {

    /** The server answered the check or the link. */
    public static final int RESPONSE_OK = 0;
    /** The server refused, or could not be reached. */
    public static final int RESPONSE_ERROR = 1;

    private final MapViewActivity mActivity;
    private final boolean mLinkDevice;
    private LoginListener mListener;

    /**
     * @param linkDevice true to link the signed-in player to this device's account, false to only check the link
     */
    public GoogleAccountLinker(MapViewActivity activity, boolean linkDevice) {
        mActivity = activity;
        mLinkDevice = linkDevice;
    }

    public void linkAccount(LoginListener listener) {
        mListener = listener;
        ParamsMap params = new ParamsMap();
        params.put("google_player_id", Games.Players.getCurrentPlayerId(mActivity.getApiClient()));
        new MapCommand(mLinkDevice ? LINK_DEVICE_TO_ACCOUNT : CHECK_LINK_DEVICE_TO_ACCOUNT, FUNZIO_SERVICE, params,
                Command.SYNCHRONOUS, null, this);
    }

    @Override
    public void onCommandSuccess(CommandResponse response) {
        if (mListener != null) {
            mListener.onLoginCompleted(RESPONSE_OK);
        }
    }

    @Override
    public void onCommandError(CommandResponse response, String returnValue, String errorType) {
        if (mListener != null) {
            mListener.onLoginCompleted(RESPONSE_ERROR);
        }
    }
}
