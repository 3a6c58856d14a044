/*
 * Carries a client's authentication request as JSON in both directions: the JSON constructor
 * copies each snake_case key into a public field, and addToJsonGenerator writes the same keys back
 * as one JSON object. The nested client_static_table_data value is handed to Downloadables both
 * ways, so its layout is defined there. Reading and writing visit the keys in the same order, so a
 * parsed command is written back with its keys in the order the constructor reads them. The
 * no-argument constructor leaves every field at its Java default, for callers that fill the fields
 * themselves before writing.
 */
package jp.talveren.rpgplus.data.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.utils.JsonMarshallingUtil;

public class AuthenticateCommand implements CommandData {
    private static final long serialVersionUID = 7983578193507410964L;

    // @formatter:off
    public String mGameDataVersion, mOsVersion, mSessionId, mOs, mPlatform, mGameName,
            mStartingAreaName, mClientBuild, mLoadSource, mClientVersion, mPreviousClientVersion,
            mMarket, mDeviceType, mAnalyticsReferrer, mDataConnectionType, mClientMd5, mSecureId;
    public Downloadables mClientStaticTableData;
    public int mAssetsLoadedLevel, mSecondsFromGmt, mSendSpawns;
    public long mTransactionTime;
    // @formatter:on

    public AuthenticateCommand() {
    }

    /**
     * json must be non-null because json.get is called on it directly. Every other key is read
     * through JsonMarshallingUtil with the key name and the node.
     */
    public AuthenticateCommand(JsonNode json) {
        mGameDataVersion = JsonMarshallingUtil.getString("game_data_version", json);
        // Jackson's get returns null when client_static_table_data is absent, and that null is
        // passed to Downloadables as is.
        mClientStaticTableData = new Downloadables(json.get("client_static_table_data"));
        mOsVersion = JsonMarshallingUtil.getString("os_version", json);
        mSessionId = JsonMarshallingUtil.getString("session_id", json);
        mOs = JsonMarshallingUtil.getString("os", json);
        mPlatform = JsonMarshallingUtil.getString("platform", json);
        mGameName = JsonMarshallingUtil.getString("game_name", json);
        mAssetsLoadedLevel = JsonMarshallingUtil.getInt("assets_loaded_level", json);
        mStartingAreaName = JsonMarshallingUtil.getString("starting_area_name", json);
        mClientBuild = JsonMarshallingUtil.getString("client_build", json);
        mLoadSource = JsonMarshallingUtil.getString("load_source", json);
        mClientVersion = JsonMarshallingUtil.getString("client_version", json);
        mPreviousClientVersion = JsonMarshallingUtil.getString("previous_client_version", json);
        mMarket = JsonMarshallingUtil.getString("market", json);
        mDeviceType = JsonMarshallingUtil.getString("device_type", json);
        mAnalyticsReferrer = JsonMarshallingUtil.getString("analytics_referrer", json);
        mSecondsFromGmt = JsonMarshallingUtil.getInt("seconds_from_gmt", json);
        mDataConnectionType = JsonMarshallingUtil.getString("data_connection_type", json);
        // transaction_time is the only key read as a long, and it is written back with the long
        // overload of writeNumberField.
        mTransactionTime = JsonMarshallingUtil.getLong("transaction_time", json);
        mClientMd5 = JsonMarshallingUtil.getString("client_md5", json);
        mSecureId = JsonMarshallingUtil.getString("secure_id", json);
        mSendSpawns = JsonMarshallingUtil.getInt("send_spawns", json);
    }

    /**
     * mClientStaticTableData must be set before this is called, because it is dereferenced with no
     * null branch. This differs from the nullable members of the other command classes, which
     * write JSON null instead.
     */
    @Override
    public void addToJsonGenerator(JsonGenerator generator) {
        try {
            generator.writeStartObject();
            generator.writeStringField("game_data_version", mGameDataVersion);
            // The field name is written first and the nested object then writes its own start and
            // end object as that key's value. The two calls must stay next to each other so the
            // value lands under this key.
            generator.writeFieldName("client_static_table_data");
            mClientStaticTableData.addToJsonGenerator(generator);
            generator.writeStringField("os_version", mOsVersion);
            generator.writeStringField("session_id", mSessionId);
            generator.writeStringField("os", mOs);
            generator.writeStringField("platform", mPlatform);
            generator.writeStringField("game_name", mGameName);
            generator.writeNumberField("assets_loaded_level", mAssetsLoadedLevel);
            generator.writeStringField("starting_area_name", mStartingAreaName);
            generator.writeStringField("client_build", mClientBuild);
            generator.writeStringField("load_source", mLoadSource);
            generator.writeStringField("client_version", mClientVersion);
            generator.writeStringField("previous_client_version", mPreviousClientVersion);
            generator.writeStringField("market", mMarket);
            generator.writeStringField("device_type", mDeviceType);
            generator.writeStringField("analytics_referrer", mAnalyticsReferrer);
            generator.writeNumberField("seconds_from_gmt", mSecondsFromGmt);
            generator.writeStringField("data_connection_type", mDataConnectionType);
            generator.writeNumberField("transaction_time", mTransactionTime);
            generator.writeStringField("client_md5", mClientMd5);
            generator.writeStringField("secure_id", mSecureId);
            generator.writeNumberField("send_spawns", mSendSpawns);
            generator.writeEndObject();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
