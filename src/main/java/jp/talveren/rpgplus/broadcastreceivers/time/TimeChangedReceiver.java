package jp.talveren.rpgplus.broadcastreceivers.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.utils.NotificationHelper;

/**
 * Listens for time changes on the device. When a time change is detected and the application is initialized,
 * notifications are flagged as stopped and all notification alarms are removed.
 */
public class TimeChangedReceiver extends BroadcastReceiver {
    private static final String timeChangedReceiverTag = TimeChangedReceiver.class.getSimpleName();

    /**
     * SharedPreference key that is set to true when a time change is detected.
     */
    public static final String STOP_NOTIFICATION = "TimeChangedReceiver.STOP_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (RPGPlusApplication.isInitialized()) {
            SharedPreferences prefsData = RPGPlusApplication.getSharedPreferences();
            SharedPreferences.Editor editor = prefsData.edit();
            editor.putBoolean(STOP_NOTIFICATION, true);
            editor.commit();

            NotificationHelper.removeAlarms(context);
        }
    }
}
