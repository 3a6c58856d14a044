/*
 * Records one network transaction's statistics: service, method, command count, start and end
 * times, connection type, HTTP status, and error and timeout flags. The JSON constructor and
 * addToJsonGenerator use the same keys in the same order, so an object read from JSON writes back
 * under identical names.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class StatsObject implements CommandData {
	public String mService;
	public String mTransactionTime;
	public int mNumCommands;
	public boolean mIsError;
	public String mStatus;
	public String mConnectionType;
	public boolean mIsTimeout;
	public String mHttpResponseStatus;
	public String mMethod;
	public String mTransactionStartTime;

	private static final long serialVersionUID = 8684112174335726314L;

	/**
	 * Starts with null strings, zero commands and both flags false.
	 */
	public StatsObject() {
	}

	public StatsObject(JsonNode dserial) {
		this.mService = JsonMarshallingUtil.getString("service", dserial);
		this.mTransactionTime = JsonMarshallingUtil.getString("transactionTime", dserial);
		this.mNumCommands = JsonMarshallingUtil.getInt("numCommands", dserial);
		this.mIsError = JsonMarshallingUtil.getBoolean("isError", dserial);
		this.mStatus = JsonMarshallingUtil.getString("status", dserial);
		// This key alone begins with a capital letter, and the writer repeats it exactly; renaming
		// it on one side breaks the round trip.
		this.mConnectionType = JsonMarshallingUtil.getString("ConnectionType", dserial);
		this.mIsTimeout = JsonMarshallingUtil.getBoolean("isTimeout", dserial);
		this.mHttpResponseStatus = JsonMarshallingUtil.getString("httpResponseStatus", dserial);
		this.mMethod = JsonMarshallingUtil.getString("method", dserial);
		this.mTransactionStartTime = JsonMarshallingUtil.getString("transactionStartTime", dserial);
	}

	/**
	 * Null strings come out as JSON null through writeStringField; errors are printed and
	 * swallowed, which can leave the object unclosed.
	 */
	public void addToJsonGenerator(JsonGenerator jgen) {
		try {
			jgen.writeStartObject();
			jgen.writeStringField("service", this.mService);
			jgen.writeStringField("transactionTime", this.mTransactionTime);
			jgen.writeNumberField("numCommands", this.mNumCommands);
			jgen.writeBooleanField("isError", this.mIsError);
			jgen.writeStringField("status", this.mStatus);
			jgen.writeStringField("ConnectionType", this.mConnectionType);
			jgen.writeBooleanField("isTimeout", this.mIsTimeout);
			jgen.writeStringField("httpResponseStatus", this.mHttpResponseStatus);
			jgen.writeStringField("method", this.mMethod);
			jgen.writeStringField("transactionStartTime", this.mTransactionStartTime);
			jgen.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
