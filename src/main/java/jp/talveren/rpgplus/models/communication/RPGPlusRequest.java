package jp.talveren.rpgplus.models.communication;

import android.util.Log;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.zip.GZIPInputStream;

import jp.talveren.networksdk.messageexecutor.request.BaseRequest;
import jp.talveren.networksdk.messageexecutor.response.ResponseListener;
import jp.talveren.rpgplus.Config;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.controllers.communication.RequestListener;
import jp.talveren.rpgplus.data.json.Downloadables;
import jp.talveren.rpgplus.data.json.ServerResponse;
import jp.talveren.rpgplus.data.json.StatsObject;
import jp.talveren.rpgplus.models.communication.exception.InvalidCommandResponseException;

/**
 * A batch of {@link Command}s sent to the game server's json_gateway: the subclasses write the payload (with
 * {@link #addToJsonGenerator}) and name the endpoint; this class turns it into the request body and reads the
 * server's reply into a {@link ServerResponse}.
 */
public abstract class RPGPlusRequest extends BaseRequest<RPGPlusRequest, ServerResponse> {

    private static final String TAG = RPGPlusRequest.class.getSimpleName();

    public final Command[] mCommands;
    public StatsObject mStatsObject;
    /**
     * Told when the reply has been handled (or has failed); may be null.
     */
    public RequestListener requestReturnedListener;

    public RPGPlusRequest(ResponseListener<RPGPlusRequest, ServerResponse> listener, Command... commands) {
        super(listener);
        mCommands = commands;
    }

    /**
     * The service and method the server runs, e.g. "BatchController.call_md5_payload".
     */
    public abstract String getEndpoint();

    /**
     * Writes the whole request body.
     */
    public abstract void addToJsonGenerator(JsonGenerator jsonGenerator);

    public void setRequestListener(RequestListener listener) {
        requestReturnedListener = listener;
        if (listener != null) {
            listener.mRequest = this;
        }
    }

    public int getNumCommands() {
        return mCommands.length;
    }

    private Command getLastCommand() {
        return mCommands.length == 0 ? null : mCommands[mCommands.length - 1];
    }

    public long getLastCommandTransactionTimeInMillis() {
        Command last = getLastCommand();
        return last == null ? 0 : last.mTransanctionTimeMillis;
    }

    public String getLastCommandMethod() {
        Command last = getLastCommand();
        return last == null ? null : last.mMethodName;
    }

    public String getLastCommandService() {
        Command last = getLastCommand();
        return last == null ? null : last.mServiceName;
    }

    /**
     * What game data the client holds: the dataset in use, the one the server named last, and the plists loaded
     * for the dataset in use.
     */
    protected Downloadables buildDownloadables() {
        String using = RPGPlusApplication.getActiveDataset();
        String active = RPGPlusApplication.getSharedPreferences().getString("latestDataVersion", "");
        return new Downloadables(new GameDataDownloadableSummary().getDownloadableList(using),
                String.valueOf(RPGPlusApplication.time().getCurrentTimeInMillis() / 1000), active, using);
    }

    @Override
    public String getProxyUri() {
        Config config = RPGPlusApplication.getConfiguration();
        return config.isProxyUsed() ? config.getProxyUrlString() : null;
    }

    @Override
    protected String serializeRequest() {
        StringWriter writer = new StringWriter();
        try {
            JsonGenerator generator = RPGPlusApplication.getObjectMapper().getFactory().createGenerator(writer);
            addToJsonGenerator(generator);
            generator.close();
        } catch (IOException e) {
            Log.e(TAG, "could not write " + getEndpoint(), e);
        }
        return writer.toString();
    }

    /**
     * Reads the reply (plain or gzipped JSON); null when it can't be read, which the queue reports as an error.
     */
    @Override
    protected ServerResponse deserializeResponse(InputStream in) {
        ObjectMapper mapper = RPGPlusApplication.getObjectMapper();
        try {
            InputStream body = in.markSupported() ? in : new java.io.BufferedInputStream(in);
            body.mark(2);
            int first = body.read();
            int second = body.read();
            body.reset();
            if (first == 0x1f && second == 0x8b) {
                body = new GZIPInputStream(body);
            }
            JsonNode node = mapper.readTree(body);
            return node == null ? null : new ServerResponse(node);
        } catch (IOException e) {
            Log.e(TAG, "unreadable reply to " + getEndpoint(), e);
        } catch (InvalidCommandResponseException e) {
            Log.e(TAG, "invalid reply to " + getEndpoint(), e);
        }
        return null;
    }
}
