/*
 * Parses the server's reply envelope: authentication status, message, metadata, one
 * CommandResponse per entry of the responses array, the session, and two status strings. Reading a
 * session also pushes its session id into application-wide state, which the no-argument
 * SessionObject constructor reads when it builds a new session.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.models.communication.exception.InvalidCommandResponseException;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class ServerResponse {

    /**
     * Status code strings for server outcomes; this class itself never compares mStatus against
     * them.
     */
    public static final String OK_STATUS = "OK";
    public static final String LOGGED_OUT_STATUS = "LOGGED_OUT";
    public static final String REDIRECT_USER = "REDIRECT_USER";
    public static final String GAME_DOWN = "GAME_DOWN";
    public static final String BANNED = "BANNED";
    public static final String SESSION_INVALID = "SESSION_INVALID";

    public static final String SEQUENCE_NUM_TOO_LOW = "SEQUENCE_NUM_TOO_LOW";
    public static final String SEQUENCE_NUM_TOO_HIGH = "SEQUENCE_NUM_TOO_HIGH";
    public static final String MD5_FAILED = "MD5_FAILED";
    public static final String INVALID_SEQUENCE_NUM = "INVALID_SEQUENCE_NUM";
    public static final String API_OUTDATED = "API_OUTDATED_FORCE_UPGRADE";
    /**
     * Auth status and message start empty and keep that value when their keys are missing.
     */
    public String mAuthStatus = "";
    public Metadata mMetaData;

    public String mMessage = "";

    public List<CommandResponse> mServerResultList;

    public SessionObject mSession;

    public String mStatus;

    public String mApiVersionStatus;

    /**
     * Creates an empty ServerResponse.
     */
    public ServerResponse() {
        mServerResultList = new ArrayList<CommandResponse>();
    }

    /**
     * The declared InvalidCommandResponseException can only come from the nested constructors;
     * because mServerResultList is assigned only after the loop finishes, a failure partway
     * through the array leaves it unset.
     */
    public ServerResponse(JsonNode response) throws InvalidCommandResponseException {
        if (response.has("AUTH_STATUS")) {
            mAuthStatus = JsonMarshallingUtil.getString("AUTH_STATUS", response);
        }
        if (response.has("message")) {
            mMessage = JsonMarshallingUtil.getString("message", response);
        }
        if (response.has("metadata")) {
            mMetaData = new Metadata(response.get("metadata"));
        }
        if (response.has("responses")) {
            List<CommandResponse> responseList = new ArrayList<CommandResponse>();
            Iterator<JsonNode> responses = response.get("responses").iterator();
            while (responses.hasNext()) {
                JsonNode currentResponse = responses.next();
                responseList.add(new CommandResponse(currentResponse));
            }
            // Without a responses key the list stays null here, unlike the empty list the
            // no-argument constructor gives.
            mServerResultList = responseList;
        }
        if (response.has("session")) {
            mSession = new SessionObject(response.get("session"));
            // When we get a response from the server, it's possible that the session ID will change
            RPGPlusApplication.setSessionId(mSession.mSessionId);
        }
        // Status and API version status are read with no presence check, unlike the fields above.
        mStatus = JsonMarshallingUtil.getString("status", response);
        mApiVersionStatus = JsonMarshallingUtil.getString("api_version_status", response);

    }
}
