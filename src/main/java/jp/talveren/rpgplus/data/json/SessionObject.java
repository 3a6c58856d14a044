/*
 * Describes the client session block exchanged with the server: API and client versions, device
 * and OS details, market, session id, player id and sequence numbers. The no-argument constructor
 * fills what the device and application know locally, reading the current session id from
 * application state that ServerResponse updates whenever a reply carries a session. The JSON
 * constructor starts from those defaults and then overwrites every field from the payload.
 * addToJsonGenerator writes the same 21 keys the JSON constructor reads, so a parsed session
 * serializes back under identical names.
 */
package jp.talveren.rpgplus.data.json;

import android.os.Build;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class SessionObject implements CommandData {
	public String mApiVersion;
	public String mClientBuild;
	public String mClientVersion;
	public String mDeviceType;
	public String mExplicitType;
	public String mGameDataVersion;
	public String mInviteCode;
	public String mIphoneUdid;
	public String mAppUuid;
	public String mMarket;
	public String mNextGameDataVersion;
	public String mOsSdkVersion;
	public String mOsVersion;
	public String mPlayerId;
	public String mPlatform;
	public String mServHash;
	public String mSessionId;
	public String mTransactionTime;
	public String mOs;
	public String mStartSequenceNum;
	public String mEndSequenceNum;

	private static final long serialVersionUID = -2406957083914840905L;

	/**
	 * Invite code, UDID, app UUID, server hash, transaction time, player id, next data version and
	 * both sequence numbers are left null here, and the writer emits those as JSON null.
	 */
	public SessionObject() {
		mApiVersion = "1";

		mOsVersion = Build.VERSION.RELEASE;
		// Build.VERSION.SDK gives the SDK level as a string, which fits this String field without
		// conversion.
		mOsSdkVersion = Build.VERSION.SDK;
		mClientBuild = RPGPlusApplication.sVersionCode;
		mClientVersion = RPGPlusApplication.sVersionName;

		mDeviceType = Build.MODEL;

		// Local default data version; the server's game_data_version replaces it when a session is
		// parsed.
		mGameDataVersion = "dr_20140723_1";

		mOs = "android";
		mPlatform = "android";
		mSessionId = RPGPlusApplication.getSessionId();
		mExplicitType = "Session";
		// The market name comes from the application configuration's market type, so building a
		// session needs that configuration set up.
		mMarket = RPGPlusApplication.getConfiguration().getAppMarketTypeUsed().getName();
	}

	public SessionObject(JsonNode dserial) {
		// this() runs first, so the device, build and configuration lookups still happen, even
		// though each of the 21 fields is reassigned below from whatever getString returns for its
		// key.
		this();
		this.mApiVersion = JsonMarshallingUtil.getString("api_version", dserial);
		this.mOsVersion = JsonMarshallingUtil.getString("os_version", dserial);
		this.mClientVersion = JsonMarshallingUtil.getString("client_version", dserial);
		this.mDeviceType = JsonMarshallingUtil.getString("device_type", dserial);
		this.mExplicitType = JsonMarshallingUtil.getString("_explicitType", dserial);
		this.mInviteCode = JsonMarshallingUtil.getString("invite_code", dserial);
		this.mIphoneUdid = JsonMarshallingUtil.getString("iphone_udid", dserial);
		this.mAppUuid = JsonMarshallingUtil.getString("app_uuid", dserial);
		this.mOsSdkVersion = JsonMarshallingUtil.getString("os_sdk_version", dserial);
		this.mTransactionTime = JsonMarshallingUtil.getString("transaction_time", dserial);
		this.mClientBuild = JsonMarshallingUtil.getString("client_build", dserial);
		this.mGameDataVersion = JsonMarshallingUtil.getString("game_data_version", dserial);
		this.mServHash = JsonMarshallingUtil.getString("serv_hash", dserial);
		this.mStartSequenceNum = JsonMarshallingUtil.getString("start_sequence_num", dserial);
		this.mNextGameDataVersion = JsonMarshallingUtil.getString("next_game_data_version", dserial);
		this.mEndSequenceNum = JsonMarshallingUtil.getString("end_sequence_num", dserial);
		this.mPlayerId = JsonMarshallingUtil.getString("player_id", dserial);
		this.mMarket = JsonMarshallingUtil.getString("market", dserial);
		this.mOs = JsonMarshallingUtil.getString("os", dserial);
		this.mPlatform = JsonMarshallingUtil.getString("platform", dserial);
		this.mSessionId = JsonMarshallingUtil.getString("session_id", dserial);
	}

	/**
	 * Opens and closes its own object, unlike ServerData, so the caller writes only the field name
	 * or array slot before calling. The key order matches the reader, and errors are printed and
	 * swallowed.
	 */
	public void addToJsonGenerator(JsonGenerator jgen) {
		try {
			jgen.writeStartObject();
			jgen.writeStringField("api_version", this.mApiVersion);
			jgen.writeStringField("os_version", this.mOsVersion);
			jgen.writeStringField("client_version", this.mClientVersion);
			jgen.writeStringField("device_type", this.mDeviceType);
			jgen.writeStringField("_explicitType", this.mExplicitType);
			jgen.writeStringField("invite_code", this.mInviteCode);
			jgen.writeStringField("iphone_udid", this.mIphoneUdid);
			jgen.writeStringField("app_uuid", this.mAppUuid);
			jgen.writeStringField("os_sdk_version", this.mOsSdkVersion);
			jgen.writeStringField("transaction_time", this.mTransactionTime);
			jgen.writeStringField("client_build", this.mClientBuild);
			jgen.writeStringField("game_data_version", this.mGameDataVersion);
			jgen.writeStringField("serv_hash", this.mServHash);
			jgen.writeStringField("start_sequence_num", this.mStartSequenceNum);
			jgen.writeStringField("next_game_data_version", this.mNextGameDataVersion);
			jgen.writeStringField("end_sequence_num", this.mEndSequenceNum);
			jgen.writeStringField("player_id", this.mPlayerId);
			jgen.writeStringField("market", this.mMarket);
			jgen.writeStringField("os", this.mOs);
			jgen.writeStringField("platform", this.mPlatform);
			jgen.writeStringField("session_id", this.mSessionId);
			jgen.writeEndObject();
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
