/*
 * Holds the game's settings in one map from name to boxed value. The constructor fills it from the
 * app's bool, integer and string resources, and a few setters change it later. Each typed getter
 * goes through get(), which needs the key to be present and its value to be an instance of the
 * asked class; a misnamed key or wrong type raises a ConfigurationException at the first read. The
 * server address is the explicit server_url once one is set, and is otherwise built from the
 * production server's JSON entry. The map and the lazily made uuid are guarded by this object's
 * monitor.
 */
package jp.talveren.rpgplus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import jp.talveren.core.uuid.UuidGenerator;
import jp.talveren.networksdk.serverpicker.ServerPickerConfig;
import jp.talveren.rpgplus.utils.AppMarketType;
import jp.talveren.rpgplus.utils.ConfigurationException;

/**
 * The game's settings: a typed store of values read from the bool, integer and string resources (the switches, the
 * server and CDN addresses), and the values the login reply sets (the CDN address, front loading).
 */
public class Config {

    /**
     * Keys used in more than one place; the other switches are named by literal strings in both
     * the constructor and their getters, so those two spellings must match.
     */
    private static final String PROD_SERVER = "prod_server";
    private static final String SERVER_URL = "server_url";
    private static final String ASSET_CDN_URL = "asset_cdn_url";
    private static final String PROXY_URL = "proxy_url";
    private static final String BUILD_DATE = "build_date";
    private static final String FRONT_LOADING = "front_loading";

    /**
     * Used for the resources, the package name, the debuggable flag and the uuid generator.
     */
    private final Context mContext;
    /**
     * Values are stored boxed: Boolean for the bool resources and front loading, Integer for
     * skip_to_tutorial_step, String for the rest.
     */
    private final Map<String, Object> mValues = new HashMap<String, Object>();
    /**
     * Made on the first getUuid call and then reused.
     */
    private String mUuid;

    /**
     * Every key a getter reads, except server_url, is put here, so those getters find a value from
     * construction on.
     */
    public Config(Context context) {
        mContext = context;
        Resources res = context.getResources();
        set("background_loader_disabled", res.getBoolean(R.bool.background_loader_disabled));
        set("debug_framerate", res.getBoolean(R.bool.debug_framerate));
        set("debug_login_time_toast", res.getBoolean(R.bool.debug_login_time_toast));
        set("enable_crash_report_compression", res.getBoolean(R.bool.enable_crash_report_compression));
        set("enable_google_play_game_services", res.getBoolean(R.bool.enable_google_play_game_services));
        set("enable_profiler", res.getBoolean(R.bool.enable_profiler));
        set("force_synchronous", res.getBoolean(R.bool.force_synchronous));
        set("persist_commands", res.getBoolean(R.bool.persist_commands));
        set("reset_google_play_achievements", res.getBoolean(R.bool.reset_google_play_achievements));
        set("skip_tutorial", res.getBoolean(R.bool.skip_tutorial));
        set("use_proxy", res.getBoolean(R.bool.use_proxy));
        set("skip_to_tutorial_step", res.getInteger(R.integer.skip_to_tutorial_step));
        set(PROD_SERVER, res.getString(R.string.prod_server));
        set(ASSET_CDN_URL, res.getString(R.string.asset_cdn_url));
        set(PROXY_URL, res.getString(R.string.proxy_url));
        set(BUILD_DATE, res.getString(R.string.build_date));
        set(FRONT_LOADING, Boolean.FALSE);
    }

    /**
     * Compares the new value with the one already stored. A null value, or a value whose exact
     * class differs from the current value's class, is passed to
     * ConfigurationException.forBadSetValue with the current class, or Object.class when nothing
     * is stored yet.
     */
    private synchronized void set(String key, Object value) {
        Object current = mValues.get(key);
        if (value == null || (current != null && current.getClass() != value.getClass())) {
            ConfigurationException.forBadSetValue(key, current == null ? Object.class : current.getClass(), value);
        }
        mValues.put(key, value);
    }

    /**
     * A missing key throws forMissingValue and a value that is not an instance of type throws
     * forClashingTypes; otherwise the value is cast. Since type is a boxed class, callers
     * returning a primitive unbox the result.
     */
    private synchronized <T> T get(String key, Class<T> type) {
        Object value = mValues.get(key);
        if (value == null) {
            throw ConfigurationException.forMissingValue(key, type);
        }
        if (!type.isInstance(value)) {
            throw ConfigurationException.forClashingTypes(key, value.getClass(), type);
        }
        return type.cast(value);
    }

    /**
     * Unboxes the stored Boolean; a key stored with another type makes get() throw.
     */
    private boolean is(String key) {
        return get(key, Boolean.class);
    }

    /**
     * The production server's address, built from the "prod_server" setting, a server entry
     * {"ip_address", "game_directory"} as the server picker's list holds them.
     */
    public String getProdUrlString() throws UnsupportedEncodingException, JSONException {
        // The setting must be a JSON object text with string members ip_address and
        // game_directory. Otherwise JSONObject or getString throws JSONException. The directory is
        // URL-encoded as UTF-8 before it goes into the server picker's format.
        JSONObject server = new JSONObject(get(PROD_SERVER, String.class));
        return String.format(ServerPickerConfig.SERVER_URL_FORMAT, server.getString("ip_address"),
                URLEncoder.encode(server.getString("game_directory"), "UTF-8"));
    }

    /**
     * The server the game talks to: the one chosen with setServerUrlString, else production.
     */
    public String getServerUrlString() {
        // The check and the read hold the same monitor as set(), so a concurrent
        // setServerUrlString cannot land between them; the fallback below runs outside this block.
        synchronized (this) {
            if (mValues.containsKey(SERVER_URL)) {
                return get(SERVER_URL, String.class);
            }
        }
        // Both checked exceptions are wrapped in IllegalStateException, so a bad prod_server
        // resource fails on the first call and callers need no checked handling.
        try {
            return getProdUrlString();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setServerUrlString(String serverUrl) {
        set(SERVER_URL, serverUrl);
    }

    /**
     * The resource value until the login reply supplies another through
     * setAssetNetworkCdnUrlString.
     */
    public String getAssetNetworkCdnUrlString() {
        return get(ASSET_CDN_URL, String.class);
    }

    public void setAssetNetworkCdnUrlString(String cdnUrl) {
        // A null address from the reply is ignored, and the previous address is kept.
        if (cdnUrl != null) {
            set(ASSET_CDN_URL, cdnUrl);
        }
    }

    /**
     * Autoboxes to Boolean, the same class as the Boolean.FALSE stored by the constructor.
     */
    public void setFrontLoadingEnabled(boolean enabled) {
        set(FRONT_LOADING, enabled);
    }

    /**
     * Synchronized so that two first callers do not both run the generator.
     */
    public synchronized String getUuid() {
        if (mUuid == null) {
            mUuid = UuidGenerator.getUuid(mContext);
        }
        return mUuid;
    }

    /**
     * The same market on every call, whatever the settings hold.
     */
    public AppMarketType getAppMarketTypeUsed() {
        return AppMarketType.GOOGLE;
    }

    public String getAssetPhonePackage() {
        return mContext.getPackageName();
    }

    public String getBuildDate() {
        return get(BUILD_DATE, String.class);
    }

    public boolean isProxyUsed() {
        return is("use_proxy");
    }

    public String getProxyUrlString() {
        return get(PROXY_URL, String.class);
    }

    /**
     * Read from the application's debuggable flag, not from the settings map.
     */
    public boolean isDebugging() {
        return (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isProfilerEnabled() {
        return is("enable_profiler");
    }

    public boolean isGooglePlayEnabled() {
        return is("enable_google_play_game_services");
    }

    public boolean isAchievementsReset() {
        return is("reset_google_play_achievements");
    }

    public boolean isDebuggingFramerate() {
        return is("debug_framerate");
    }

    public boolean isDebuggingLoginTimeToast() {
        return is("debug_login_time_toast");
    }

    public boolean isTutorialSkipped() {
        return is("skip_tutorial");
    }

    /**
     * The tutorial step to start from, or -1 to start where the player left off.
     */
    public int getTutorialStepToSkipTo() {
        // Unboxes the stored Integer from the integer resource.
        return get("skip_to_tutorial_step", Integer.class);
    }

    public boolean isSynchronousForced() {
        return is("force_synchronous");
    }

    public boolean isPersistingCommands() {
        return is("persist_commands");
    }

    public boolean isCompressCrashReportsEnabled() {
        return is("enable_crash_report_compression");
    }

    public boolean isBackgroundLoaderDisabled() {
        return is("background_loader_disabled");
    }
}
