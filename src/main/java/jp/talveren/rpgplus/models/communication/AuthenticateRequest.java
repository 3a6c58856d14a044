/*
 * Writes the body of the authentication call as one JSON array. The array holds a device-identity
 * object, then an authentication command describing the client build, device, game data version,
 * time zone, session and market, then a nested array of the queued commands. The request URI and
 * the endpoint name the same batch authentication service. Serializing also has side effects in
 * shared preferences: it reads and deletes a stored analytics referrer, and it clears the
 * persisted command queue if a queued command fails to serialize.
 */
package jp.talveren.rpgplus.models.communication;

import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

import jp.talveren.networksdk.messageexecutor.response.ResponseListener;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.AuthenticateCommand;
import jp.talveren.rpgplus.data.json.ServerResponse;

public class AuthenticateRequest extends RPGPlusRequest {
    public AuthenticateRequest(ResponseListener<RPGPlusRequest, ServerResponse> listener, Command... commands) {
        super(listener, commands);
    }

    @Override
    public String getUri() {
        return RPGPlusApplication.getConfiguration().getServerUrlString() + "/index.php/json_gateway?svc=BatchController.authenticate_iphone_md5_payload";
    }

    @Override
    @SuppressWarnings("nls")
    public String getEndpoint() {
        return "BatchController.authenticate_iphone_md5_payload";
    }

    @Override
    public void addToJsonGenerator(JsonGenerator jsonGenerator) {
        // The same configured UUID fills both udid and app_uuid.
        final String UDID = RPGPlusApplication.getConfiguration().getUuid();

        try {
            // The outer array is positional: the identity object comes first, the authentication
            // command second and the command array third.
            jsonGenerator.writeStartArray();

            jsonGenerator.writeStartObject();
            jsonGenerator.writeStringField("udid", UDID);
            jsonGenerator.writeStringField("app_uuid", UDID);
            jsonGenerator.writeEndObject();

            AuthenticateCommand authCommand = new AuthenticateCommand();
            authCommand.mOsVersion = Build.VERSION.SDK;
            authCommand.mAssetsLoadedLevel = 0;
            authCommand.mClientBuild = RPGPlusApplication.sVersionCode;
            authCommand.mClientMd5 = null;
            authCommand.mClientVersion = RPGPlusApplication.sVersionName;
            authCommand.mDataConnectionType = RPGPlusApplication.getConnectionType();
            authCommand.mDeviceType = Build.MODEL;
            authCommand.mClientStaticTableData = buildDownloadables();
            String downloadedVersion = RPGPlusApplication.getDownloadedDataset();
            // When the downloaded dataset is absent or empty, a fixed default version name is used
            // instead.
            if (downloadedVersion == null || "".equals(downloadedVersion)) {
                downloadedVersion = "dr_20140723_1";
            }
            authCommand.mGameDataVersion = downloadedVersion;
            authCommand.mGameName = "Legends at War Android"; //$NON-NLS-1$
            authCommand.mLoadSource = null;
            // Spawns are requested (1) only on the app's first run; every later run sends 0.
            authCommand.mSendSpawns = RPGPlusApplication.getAnalytics().getIsAppFirstRun() ? 1 : 0;
            authCommand.mOs = "android";
            authCommand.mPlatform = "android";
            authCommand.mPreviousClientVersion = "1.0";
            TimeZone tz = TimeZone.getDefault();
            long now = System.currentTimeMillis();
            // The offset is the raw zone offset plus the DST savings, with the savings added only
            // when the current moment falls in daylight time. Both are in milliseconds and the
            // next line converts to seconds. For example, a raw offset of 3600000 plus 3600000 of
            // savings in summer gives 7200000, which becomes 7200. Zones west of GMT give negative
            // values.
            authCommand.mSecondsFromGmt = (tz.inDaylightTime(new Date(now)) ? tz.getDSTSavings() : 0) + tz.getRawOffset();
            authCommand.mSecondsFromGmt /= 1000;
            authCommand.mSessionId = RPGPlusApplication.getSessionId();
            authCommand.mStartingAreaName = null;
            authCommand.mTransactionTime = RPGPlusApplication.time().getCurrentTimeInMillis();
            authCommand.mSecureId = Settings.Secure.getString(RPGPlusApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            authCommand.mMarket = RPGPlusApplication.getConfiguration().getAppMarketTypeUsed().getName();
            // Check if there is relevant analytics information
            if (RPGPlusApplication.getSharedPreferences().contains("analyticsReferrer")) {
                authCommand.mAnalyticsReferrer = RPGPlusApplication.getSharedPreferences().getString("analyticsReferrer", null);
                // Delete referrer
                RPGPlusApplication.getSharedPreferences().edit().remove("analyticsReferrer").commit();
            } else {
                authCommand.mAnalyticsReferrer = null;
            }
            authCommand.addToJsonGenerator(jsonGenerator);

            jsonGenerator.writeStartArray();
            for (Command cmd : this.mCommands) {
                try {
                    cmd.addToJsonGenerator(jsonGenerator);
                } catch (Exception e) {
                    ServerLog.error("", "Error: RPGPlusAuthenticateRequest command addToJsonGenerator " + cmd.mMethodName + " " + cmd.mServiceName + " " + Log.getStackTraceString(e));
                    RPGPlusApplication.getSharedPreferences().edit().putString("persistedCommandQueue", null).commit();
                }
            }
            jsonGenerator.writeEndArray();
            jsonGenerator.writeEndArray();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
