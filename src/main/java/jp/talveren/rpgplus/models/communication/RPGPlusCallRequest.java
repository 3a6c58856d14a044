package jp.talveren.rpgplus.models.communication;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import jp.talveren.networksdk.interfaces.ResponseReceivedListener;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.Downloadables;
import jp.talveren.rpgplus.data.json.Player;
import jp.talveren.rpgplus.data.json.ServerResponse;
import jp.talveren.rpgplus.data.json.SessionObject;
import jp.talveren.rpgplus.data.json.StatsObject;
import jp.talveren.rpgplus.utils.DragonRealmsMd5Generator;

/**
 * Commands sent to the server must be in a specific JSON format and contain extra metadata so that the server can
 * ensure they haven't been hacked. All of that is handled in this class.
 */
public class RPGPlusCallRequest extends RPGPlusRequest {

    /**
     * @param listener The response listener implemented in the writing class
     * @param statsObject A StatsObject containing stats information that is sent along with every call to the server
     * @param arguments A variadic list of commands to be sent along to the server
     */
    public RPGPlusCallRequest(ResponseReceivedListener<RPGPlusRequest, ServerResponse> listener,
            StatsObject statsObject,
            Command... arguments) {
        // The commands must be set by the superclass before setStatsObject, which reads them.
        super(listener, arguments);
        setStatsObject(statsObject);
    }

    /**
     * Convert the request into Json format and add it to a JsonGenerator
     * 
     * @param g The JsonGenerator with which to add the data
     */
    @Override
    public void addToJsonGenerator(JsonGenerator g) {
        try {
            // Built before any output, so a failure here leaves the generator untouched.
            SessionObject so = buildSessionObject();
            Player p = getActivePlayer();
            Downloadables d = buildDownloadables();

            // Construct the Json request by overriding the Json encoder
            g.writeStartArray();

            so.addToJsonGenerator(g);

            g.writeStartArray();
            for (Command c : mCommands) {
                c.addToJsonGenerator(g);
            }
            g.writeEndArray();

            p.addToJsonGenerator(g);
            d.addToJsonGenerator(g);

            // mStatsObject was set in the constructor, so it is never unset here.
            mStatsObject.addToJsonGenerator(g);

            g.writeEndArray();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shortcut for getting the current player model, and determining which player is currently active
     * 
     * @return The current player
     */
    private Player getActivePlayer() {
        return RPGPlusApplication.gameModel().mActivePlayer.getPlayer();
    }

    /*
     * Builds the session header for this batch, including the hash over its metadata and commands.
     */
    private SessionObject buildSessionObject() {
        SessionObject so = new SessionObject();

        RPGPlusApplication.time().getCurrentTimeInMillis();

        so.mClientBuild = RPGPlusApplication.sVersionCode;
        so.mClientVersion = RPGPlusApplication.sVersionName;

        // Uses the built-in data version when none is in use.
        String dataVersionStr = RPGPlusApplication.sDatabaseVersionInUse != null ? RPGPlusApplication.sDatabaseVersionInUse
                : "dr_20140310_6";
        so.mGameDataVersion = dataVersionStr;
        so.mNextGameDataVersion = RPGPlusApplication.getSharedPreferences().getString(
                "latestDataVersion",
                "");
        so.mAppUuid = so.mIphoneUdid = RPGPlusApplication.getConfiguration().getUuid();
        so.mTransactionTime = Long.toString(RPGPlusApplication.time().getCurrentTimeInMillis());

        // get start and end sequence number
        so.mStartSequenceNum = Integer.toString(this.mCommands[0].mSequenceNumber);
        so.mEndSequenceNum = Integer.toString(this.mCommands[this.mCommands.length - 1].mSequenceNumber);
        so.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
        so.mInviteCode = RPGPlusApplication.gameModel().mActivePlayer.getFriendID();

        // Token positions are fixed for the hash; index 4 stays null and index 9 is filled below
        // with the command tokens.
        String[] tokens = new String[] { so.mApiVersion, so.mClientVersion, so.mClientBuild, so.mGameDataVersion,
                null, so.mIphoneUdid, so.mSessionId,
                Integer.toString(this.mCommands[0].mSequenceNumber),
                Integer.toString(this.mCommands[this.mCommands.length - 1].mSequenceNumber), null,
                so.mTransactionTime, };

        // concatenated md5 tokens of all commands
        StringBuilder builder = new StringBuilder();

        // Command tokens join in send order, so reordering commands changes the hash.
        for (Command c : mCommands) {
            builder.append(c.getTokenForMd5());
        }

        tokens[9] = builder.toString();

        // The hash is sent upper case.
        String md5 = DragonRealmsMd5Generator.getInstance().generateMd5(tokens).toUpperCase();

        so.mServHash = md5;
        return so;
    }

    /**
     * Get the call endpoint that commands need to be sent to.
     * 
     * @return A URL string.
     */
    @Override
    public String getRequestEndpoint() {
        String url = RPGPlusApplication.getConfiguration().getServerUrlString()
                + "/index.php/json_gateway?svc=BatchController.call_md5_payload";

        return url;
    }

    /*
     * Keep in mind that the stats object must be set AFTER each command added to it
     * (commands list populated in constructor)
     */
    private void setStatsObject(StatsObject statsObject) {
        // Must run after commands are set, because it derives start time and count from them.
        this.mStatsObject = statsObject;
        // Milliseconds turned into whole seconds, e.g. 1500 ms becomes "1".
        this.mStatsObject.mTransactionStartTime = String.valueOf(getLastCommandTransactionTimeInMillis() / 1000);
        this.mStatsObject.mNumCommands = getNumCommands();
    }
}
