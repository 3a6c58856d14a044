package jp.talveren.rpgplus.models.communication;

import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.talveren.marketing.controller.MarketingController;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

import jp.talveren.networksdk.interfaces.ResponseReceivedListener;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.json.AuthenticateCommand;
import jp.talveren.rpgplus.data.json.ServerResponse;

public class RPGPlusAuthenticateRequest extends RPGPlusRequest {

    public RPGPlusAuthenticateRequest(ResponseReceivedListener<RPGPlusRequest, ServerResponse> listener,
            Command... commands) {
        super(listener, commands);
    }

    /**
     * Convert the request into Json format and add it to a JsonGenerator
     * 
     * @param g The JsonGenerator with which to add the data
     */
    @Override
    public void addToJsonGenerator(JsonGenerator g) {
        // The same uuid fills both udid and app_uuid.
        String uuid = RPGPlusApplication.getConfiguration().getUuid();

        // Construct the Json request
        try {
            // Body is an outer array of three parts in fixed order: the id object, the
            // authenticate command, then an inner array of queued commands.
            g.writeStartArray();

            // Start authentication string...
            g.writeStartObject();
            g.writeStringField("udid", uuid);
            g.writeStringField("app_uuid", uuid);
            g.writeEndObject();

            // Basic auth stuff
            AuthenticateCommand ac = new AuthenticateCommand();
            // Metadata must be filled before serialising, since addToJsonGenerator writes the
            // fields as they stand.
            populateCommand(ac);
            ac.addToJsonGenerator(g);

            // add any queued commands that might still be waiting for network. If there is a problem with any, clear
            // the saved queue
            g.writeStartArray();
            for (Command c : mCommands) {
                // One failing command is logged and skipped, so the rest still go out and the
                // inner array stays well formed, though the part already written for it may
                // remain.
                try {
                    c.addToJsonGenerator(g);
                } catch (Exception e) {
                    ServerLog.error(
                            "",
                            "Error: RPGPlusAuthenticateRequest command addToJsonGenerator " + c.mMethodName + " "
                                    + c.mServiceName + " " + Log.getStackTraceString(e));
                    // Clears the persisted queue so the failing command is not sent again on the
                    // next start.
                    RPGPlusApplication.getSharedPreferences().edit().putString("persistedCommandQueue", null).commit();
                }
            }
            g.writeEndArray();

            g.writeEndArray();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the get authentication endpoint that commands need to be sent to
     * 
     * @return A URL string.
     */
    @Override
    public String getRequestEndpoint() {
        String url = RPGPlusApplication.getConfiguration().getServerUrlString()
                + "/index.php/json_gateway?svc=BatchController.authenticate_iphone_md5_payload";

        return url;
    }

    /**
     * Populate the AuthenticateCommand with all the necessary metadata that the server needs each time we connect
     * 
     * @param authcommand The command object that will hold the hard-coded server information
     */
    private void populateCommand(AuthenticateCommand authcommand) {
        /*
         * Build Server Param
         */
        authcommand.mOsVersion = Build.VERSION.SDK;
        // Zero is always sent for assets loaded level here.
        authcommand.mAssetsLoadedLevel = 0;
        authcommand.mClientBuild = RPGPlusApplication.sVersionCode;
        authcommand.mClientMd5 = null;
        authcommand.mClientVersion = RPGPlusApplication.sVersionName;
        authcommand.mDataConnectionType = RPGPlusApplication.getConnectionType();
        authcommand.mDeviceType = Build.MODEL;
        authcommand.mClientStaticTableData = buildDownloadables();

        String gameDataVersion = RPGPlusApplication.getDownloadedDataset();
        // An empty or missing downloaded dataset falls back to the built-in data version.
        if (null == gameDataVersion || "".equals(gameDataVersion)) {
            gameDataVersion = "dr_20140310_6";
        }

        authcommand.mGameDataVersion = gameDataVersion;
        authcommand.mGameName = "Legends at War Android";
        authcommand.mLoadSource = null;

        // Spawns are asked for only on the app's first run.
        authcommand.mSendSpawns = MarketingController.getIsAppFirstRun() ? 1 : 0;
        authcommand.mOs = "android";
        authcommand.mPlatform = "android";
        authcommand.mPreviousClientVersion = "1.0";

        // get offset of local time from GMT
        TimeZone tz = TimeZone.getDefault();
        long currentTimeMillis = System.currentTimeMillis();
        // Adds DST savings only when the current instant is in daylight time, e.g. raw offset
        // 3600000 plus 3600000 DST gives 7200 seconds.
        int daylightSavings = tz.inDaylightTime(new Date(currentTimeMillis)) ? tz.getDSTSavings() : 0;
        authcommand.mSecondsFromGmt = (tz.getRawOffset() + daylightSavings) / 1000;

        authcommand.mSessionId = RPGPlusApplication.getSessionId();
        authcommand.mStartingAreaName = null;

        // add transaction time (milliseconds)
        authcommand.mTransactionTime = RPGPlusApplication.time().getCurrentTimeInMillis();
        authcommand.mSecureId = Settings.Secure.getString(RPGPlusApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // add market type
        authcommand.mMarket = RPGPlusApplication.getConfiguration().getAppMarketTypeUsed().getName();

        // The referrer is sent once: read, then removed so later authentications send null.
        if (RPGPlusApplication.getSharedPreferences().contains("analyticsReferrer")) {
            authcommand.mAnalyticsReferrer = RPGPlusApplication.getSharedPreferences().getString(
                    "analyticsReferrer",
                    null);
            RPGPlusApplication.getSharedPreferences().edit().remove("analyticsReferrer").commit();
        } else {
            authcommand.mAnalyticsReferrer = null;
        }
    }
}
