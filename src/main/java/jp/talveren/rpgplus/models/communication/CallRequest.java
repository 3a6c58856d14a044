/*
 * Builds the batched call body as one positional JSON array: a session header, the queued
 * commands, the active player, downloadables and stats. The header carries client and data
 * versions, the device UUID, the batch's sequence range, player and friend IDs, and an upper-case
 * MD5 hash. That hash covers eleven ordered arguments, including one token per command. The
 * constructor fills the stats with the batch start time in seconds and the command count.
 * Serialization reads the command array at its first and last index, so a request needs at least
 * one command.
 */
package jp.talveren.rpgplus.models.communication;

import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.Locale;

import jp.talveren.networksdk.messageexecutor.response.ResponseListener;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.Downloadables;
import jp.talveren.rpgplus.data.json.ServerResponse;
import jp.talveren.rpgplus.data.json.SessionObject;
import jp.talveren.rpgplus.data.json.StatsObject;
import jp.talveren.rpgplus.data.json.player.Player;
import jp.talveren.rpgplus.utils.DragonRealmsMd5Generator;

/**
 * <em>CallRequest</em> sends {@link Command} objects to the server.
 */
public class CallRequest extends RPGPlusRequest {
    public CallRequest(ResponseListener<RPGPlusRequest, ServerResponse> listener, StatsObject stats, Command... commands) {
        super(listener, commands);
        mStatsObject = stats;
        // Integer division by 1000 drops the milliseconds, so 1699 ms becomes "1".
        mStatsObject.mTransactionStartTime = String.valueOf(getLastCommandTransactionTimeInMillis() / 1000);
        mStatsObject.mNumCommands = getNumCommands();
    }

    @Override
    public String getUri() {
        return RPGPlusApplication.getConfiguration().getServerUrlString() + "/index.php/json_gateway?svc=BatchController.call_md5_payload";
    }

    @Override
    @SuppressWarnings("nls")
    public String getEndpoint() {
        return "BatchController.call_md5_payload";
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        SharedPreferences preferences = RPGPlusApplication.getSharedPreferences();
        SessionObject session = new SessionObject();
        session.mClientBuild = RPGPlusApplication.sVersionCode;
        session.mClientVersion = RPGPlusApplication.sVersionName;
        // When no database version is in use, a fixed default version name is sent.
        session.mGameDataVersion = RPGPlusApplication.sDatabaseVersionInUse != null ? RPGPlusApplication.sDatabaseVersionInUse : "dr_20140723_1";
        // Falls back to an empty string when no newer data version has been stored.
        session.mNextGameDataVersion = preferences.getString("latestDataVersion", "");
        session.mAppUuid = session.mIphoneUdid = RPGPlusApplication.getConfiguration().getUuid();
        session.mTransactionTime = Long.toString(RPGPlusApplication.time().getCurrentTimeInMillis());
        // The range comes from the first and last commands in array order, not from the lowest and
        // highest sequence numbers.
        session.mStartSequenceNum = Integer.toString(this.mCommands[0].mSequenceNumber);
        session.mEndSequenceNum = Integer.toString(this.mCommands[this.mCommands.length - 1].mSequenceNumber);
        session.mPlayerId = RPGPlusApplication.gameModel().mActivePlayer.getPlayerID();
        session.mInviteCode = RPGPlusApplication.gameModel().mActivePlayer.getFriendID();

        // The hash input order is fixed. Slots 0 and 6 take the API version and session ID from
        // the session object as it stands, since this method does not set either of them.
        String[] arguments = new String[11];
        arguments[0] = session.mApiVersion;
        arguments[1] = session.mClientVersion;
        arguments[2] = session.mClientBuild;
        arguments[3] = session.mGameDataVersion;
        arguments[4] = null; // slot 4 stays empty
        arguments[5] = session.mIphoneUdid;
        arguments[6] = session.mSessionId;
        arguments[7] = Integer.toString(this.mCommands[0].mSequenceNumber);
        arguments[8] = Integer.toString(this.mCommands[this.mCommands.length - 1].mSequenceNumber);

        // Tokens are joined in command order with no separator. For example, a command with
        // service "s", method "m" and user info "x", followed by one with service "s" and method
        // "n", gives ":s.mx:s.n".
        StringBuilder tokens = new StringBuilder();
        for (Command cmd : mCommands) {
            tokens.append(cmd.getTokenForMd5());
        }

        arguments[9] = tokens.toString();
        arguments[10] = session.mTransactionTime;
        // Locale.US keeps the upper-casing of the hex digest independent of the device locale.
        session.mServHash = DragonRealmsMd5Generator.getInstance().generateMd5(arguments).toUpperCase(Locale.US);
        Player player = RPGPlusApplication.gameModel().mActivePlayer.getPlayer();

        Downloadables downloadables = buildDownloadables();
        try {
            jsonGenerator.writeStartArray();
            session.addToJsonGenerator(jsonGenerator);
            jsonGenerator.writeStartArray();
            for (Command cmd : this.mCommands) {
                cmd.addToJsonGenerator(jsonGenerator);
            }
            jsonGenerator.writeEndArray();
            player.addToJsonGenerator(jsonGenerator);
            downloadables.addToJsonGenerator(jsonGenerator);
            mStatsObject.addToJsonGenerator(jsonGenerator);
            jsonGenerator.writeEndArray();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
