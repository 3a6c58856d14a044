package jp.talveren.core.uuid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

import jp.talveren.core.io.IoUtil;

import unnamed.DeviceMd5Generator;

public class UuidGenerator {

    private static final String TAG = UuidGenerator.class.getSimpleName();
    private static final String crimeCityUuidPath = Environment.getExternalStorageDirectory() + "/funzio/crimecity/uuid";
    private static final String uuidPath = Environment.getExternalStorageDirectory() + "/funzio/uuid";

    private static void saveUuidToPreferences(String uuid, SharedPreferences preferences) {
        for (int numRetries = 0; numRetries < 5; ++numRetries) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(UuidPreferencesConfig.UUID_SHARED_PREFERENCES_KEY, uuid);
            if (!editor.commit()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
                continue;
            }
            return;
        }
        Log.e(UuidGenerator.TAG, "Failed to save the UUID to shared preferences.");
    }

    private UuidGenerator() {
    }

    /**
     * Return a previously generated UUID or generate one based on the device's Android ID.
     * 
     * @param ctx
     *            app context
     * @return String
     */
    public static String getUuid(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(UuidPreferencesConfig.SHARED_PREFS_FILE,
                UuidPreferencesConfig.getSharedPrefsMode());
        String uuid = UuidGenerator.readUuidFromPreferences(sharedPreferences);
        String crimeCityUuid = IoUtil.readFile(uuidPath);
        if (uuid != null) {
            if (crimeCityUuid == null || !crimeCityUuid.equals(uuid)) {
                IoUtil.saveToExternalStorage(uuidPath, uuid);
            }
        } else if (crimeCityUuid != null) {
            UuidGenerator.saveUuidToPreferences(crimeCityUuid, sharedPreferences);
            uuid = crimeCityUuid;
        } else {
            String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            // if external storage is available, generate a uuid based on the device's
            // androidId and another uuid
            if (IoUtil.hasExternalStorage()) {
                DeviceMd5Generator uuidDigest = DeviceMd5Generator.buildSalt();
                String crimeCityUuidUser = IoUtil.readFile(crimeCityUuidPath);
                if (crimeCityUuidUser == null)
                    crimeCityUuidUser = UUID.randomUUID().toString();
                uuid = uuidDigest.generateMd5(androidId, crimeCityUuidUser);
            } else {
                uuid = androidId;
            }
            IoUtil.saveToExternalStorage(uuidPath, uuid);
            UuidGenerator.saveUuidToPreferences(uuid, sharedPreferences);
        }

        return uuid;
    }

    /**
     * Method returns whether or not uuid has already been initialized using one of the initialization
     * methods.
     * 
     * @param context
     *            application's context or an activity
     * @return true, if a uuid is stored in the preferences or on external storage
     */
    public static boolean isUuidGenerated(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(UuidPreferencesConfig.SHARED_PREFS_FILE, UuidPreferencesConfig.getSharedPrefsMode());
        String uuid = readUuidFromPreferences(sharedPreferences);
        String crimeCityUuid = IoUtil.readFile(uuidPath);
        return (uuid != null || (crimeCityUuid != null));
    }

    /**
     * Read the uuid from the preferences and return null instead of not set value.
     * 
     * @param sharedPreferences
     *            preferences
     * @return String
     */
    private static String readUuidFromPreferences(SharedPreferences sharedPreferences) {
        String uuid = sharedPreferences.getString(UuidPreferencesConfig.UUID_SHARED_PREFERENCES_KEY, null);
        // null out not set value
        if (uuid == null || uuid.length() == 0) {
            uuid = null;
        }
        return uuid;
    }

    /**
     * Saves the given uuid to external storage and to the shared preferences.
     * 
     * @param context
     *            app context
     * @param uuid
     *            input uuid
     */
    public static void setUuid(Context context, String uuid) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(UuidPreferencesConfig.SHARED_PREFS_FILE,
                UuidPreferencesConfig.getSharedPrefsMode());

        IoUtil.saveToExternalStorage(uuidPath, uuid);

        UuidGenerator.saveUuidToPreferences(uuid, sharedPreferences);
    }
}
