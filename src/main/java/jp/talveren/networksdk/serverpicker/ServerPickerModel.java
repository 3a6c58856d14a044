package jp.talveren.networksdk.serverpicker;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State of one run of the server picker: the servers that can be chosen (PROD first, then those of
 * server_list.json), the game directory their URLs end in, the chosen server and the proxy.
 */
public class ServerPickerModel {
    private static ServerPickerModel sInstance;

    private final List<ServerInfo> mServers = new ArrayList<ServerInfo>();
    private String mGameDirectory = "";
    private String mProxyIp;
    private ServerInfo mSelectedServerInfo;

    public static synchronized ServerPickerModel getInstance() {
        if (sInstance == null) {
            sInstance = new ServerPickerModel();
        }
        return sInstance;
    }

    public static synchronized void clearInstance() {
        sInstance = null;
    }

    /**
     * Fills the list with the PROD entry and the servers of the asset server_list.json, an object
     * {"game_directory": ..., "servers": [ServerInfo objects]}.
     */
    public void load(Context context, String prodUrl) throws IOException, JSONException {
        mServers.clear();
        mServers.add(new ServerInfo(prodUrl));
        InputStream in = context.getAssets().open(ServerPickerConfig.SERVER_JSON_FILE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        JSONObject json = new JSONObject(bytes.toString("UTF-8"));
        mGameDirectory = json.optString("game_directory", "");
        JSONArray servers = json.getJSONArray("servers");
        for (int i = 0; i < servers.length(); i++) {
            mServers.add(new ServerInfo(servers.getJSONObject(i)));
        }
    }

    public List<ServerInfo> getServers() {
        return mServers;
    }

    /**
     * @return the server of that name, or null
     */
    public ServerInfo findServer(String name) {
        for (ServerInfo info : mServers) {
            if (info.mName != null && info.mName.equals(name)) {
                return info;
            }
        }
        return null;
    }

    public void selectServer(String name) {
        mSelectedServerInfo = findServer(name);
    }

    public ServerInfo getSelectedServerInfo() {
        return mSelectedServerInfo;
    }

    public String getGameDirectory() {
        return mGameDirectory;
    }

    public String getProxyIp() {
        return mProxyIp;
    }

    public void setProxyIp(String proxyIp) {
        mProxyIp = proxyIp;
    }
}
