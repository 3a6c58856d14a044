/*
 * A Command that carries CommandData parameters and writes itself as one JSON object. The object
 * holds _explicitType, method, service, a params array, sequence_num and transaction_time. Every
 * public constructor funnels into initCommand, which stores the parameters and then hands the
 * remaining values to Command.buildCommand. The two shorter constructors use a fresh
 * LocalPlayerDelta with automatic player update off. The longest constructor lets the caller
 * supply both.
 */
package jp.talveren.rpgplus.models.communication;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.models.LocalPlayerDelta;

public class MapCommand extends Command {

    private static final String TAG = MapCommand.class.getCanonicalName();
    
    public CommandData mParameters;

    /**
     * Leaves mParameters null and does not call buildCommand, so a command built this way is not
     * initialized.
     */
    protected MapCommand() {
    }

    /**
     * Constructor using a new LocalPlayerDelta without automatic player update
     */
    public MapCommand(String methodName, String serviceName, CommandData params, int synchronousCommand, String paramCallbackId, CommandProtocol delegate) {
        this(methodName, serviceName, params, new LocalPlayerDelta(), false, synchronousCommand, paramCallbackId, delegate);
    }

    /**
     * Constructor using a new LocalPlayerDelta without automatic player update, also setting whether the command is secure
     */
    public MapCommand(String methodName, String serviceName, CommandData params, int synchronousCommand, String paramCallbackId, CommandProtocol delegate, boolean paramIsSecureCommand) {
        // The secure flag is set before initCommand, so it is already in place when buildCommand
        // runs.
        mIsSecureCommand = paramIsSecureCommand;
        initCommand(methodName, serviceName, params, new LocalPlayerDelta(), false, synchronousCommand, paramCallbackId, delegate);
    }

    /**
     * Constructor that passes everything on to initCommand
     */
    public MapCommand(String methodName, String serviceName, CommandData params, LocalPlayerDelta paramDelta,  boolean paramAutomaticPlayerUpdate, int paramSynchronousCommand, String paramCallbackId, CommandProtocol delegate) {
        initCommand(methodName, serviceName, params, paramDelta, paramAutomaticPlayerUpdate, paramSynchronousCommand, paramCallbackId, delegate);
    }

    @Override
    public void addToJsonGenerator(JsonGenerator writer) {
        try {
            writer.writeStartObject();
            writer.writeStringField("_explicitType", mExplicitType);
            writer.writeStringField("method", mMethodName);
            writer.writeStringField("service", mServiceName);

            writer.writeFieldName("params");
            // params is always a one-element array. With null parameters, it serializes as
            // "params":[null].
            writer.writeStartArray();

            // If we have Parameters, write them
            if (mParameters != null) {
                mParameters.addToJsonGenerator(writer);
            } else {
                writer.writeNull();
            }
            writer.writeEndArray();
            writer.writeNumberField("sequence_num", mSequenceNumber);
            writer.writeStringField("transaction_time", mTransactionTime);

            writer.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initCommand(String methodName, String serviceName, CommandData params, LocalPlayerDelta paramDelta, boolean paramAutomaticPlayerUpdate, int paramSynchronousCommand, String paramCallbackId, CommandProtocol delegate) {

        // Parameters are kept on this subclass for addToJsonGenerator; the rest of the setup goes
        // to Command.buildCommand.
        mParameters = params;

        super.buildCommand(methodName, serviceName, paramDelta, paramAutomaticPlayerUpdate, paramSynchronousCommand, paramCallbackId, delegate);
    }
}
