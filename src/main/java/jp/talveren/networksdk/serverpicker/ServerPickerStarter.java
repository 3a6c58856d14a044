package jp.talveren.networksdk.serverpicker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Starts the server picker: with a saved default server it offers that one, else it asks for the
 * picker mode. The chosen game server and proxy come back through a ResumeCallback.
 */
public class ServerPickerStarter {
    private static final String TAG = ServerPickerStarter.class.getSimpleName();

    /**
     * Receives the chosen game server URL and proxy address, and resumes the start of the game.
     */
    public interface ResumeCallback {
        void resume(String gameServer, String proxyIp);
    }

    /**
     * @param prodUrl URL of the production server, listed first as PROD
     */
    public static void start(Context context, String prodUrl, ResumeCallback callback) {
        ServerPickerModel model = ServerPickerModel.getInstance();
        try {
            model.load(context, prodUrl);
        } catch (Exception e) {
            Log.e(TAG, "Could not read " + ServerPickerConfig.SERVER_JSON_FILE, e);
        }
        String defaultServer = context.getSharedPreferences(ServerPickerConfig.SHARED_PREFS_FILE, Activity.MODE_PRIVATE)
                .getString(ServerPickerConfig.DEFAULT_SERVER, "");
        ServerInfo defaultServerInfo = model.findServer(defaultServer);
        if (defaultServerInfo != null) {
            ServerDefaultDialog.show(context, callback, defaultServerInfo);
        } else {
            PickerModeDialog.show(context, callback);
        }
    }
}
