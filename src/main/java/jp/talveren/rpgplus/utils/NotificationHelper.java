package jp.talveren.rpgplus.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Calendar;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.broadcastreceivers.NotificationBroadcastReceiver;
import jp.talveren.rpgplus.broadcastreceivers.time.TimeChangedReceiver;
import jp.talveren.rpgplus.models.ActivePlayer;
import jp.talveren.rpgplus.models.LocalPlayerBuilding;

/**
 * Schedules the game's local notifications while the game is away (energy and stamina full, a building ready to
 * collect, come-back reminders, server pushes) as alarms that {@link NotificationBroadcastReceiver} turns into
 * notifications, and registers the device for push messages.
 */
public final class NotificationHelper {

    public static final String ACTION_ENERGY_FULL = "jp.talveren.rpgplus.intents.PLAYER_ENERGY_FULL";
    public static final String ACTION_STAMINA_FULL = "jp.talveren.rpgplus.intents.PLAYER_STAMINA_FULL";
    public static final String ACTION_BUILDING_COLLECT = "jp.talveren.rpgplus.intents.PLAYER_BUILDING_COLLECT";
    public static final String ACTION_CHECK_ALIVE_1 = "jp.talveren.rpgplus.intents.PLAYER_CHECK_ALIVE_1";
    public static final String ACTION_CHECK_ALIVE_2 = "jp.talveren.rpgplus.intents.PLAYER_CHECK_ALIVE_2";
    public static final String ACTION_SERVER_PUSH = "jp.talveren.rpgplus.intents.SERVER_PUSH_NOTIFICATION";

    private static final String[] ACTIONS = { ACTION_ENERGY_FULL, ACTION_STAMINA_FULL, ACTION_BUILDING_COLLECT,
            ACTION_CHECK_ALIVE_1, ACTION_CHECK_ALIVE_2, ACTION_SERVER_PUSH };

    private static final long DAY_MILLIS = 24L * 3600 * 1000;
    /** Notifications are not shown before this hour of the morning... */
    private static final int QUIET_END_HOUR = 9;
    /** ...nor from this hour of the evening. */
    private static final int QUIET_START_HOUR = 22;

    private NotificationHelper() {
    }

    /**
     * Asks the push service for a registration id once; the reply comes to NotificationBroadcastReceiver.
     */
    public static void register(Context context) {
        if (RPGPlusApplication.getSharedPreferences().getString("googleC2DMId", null) != null) {
            return;
        }
        Intent registration = new Intent("com.google.android.c2dm.intent.REGISTER");
        registration.setPackage("com.google.android.gsf");
        registration.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        registration.putExtra("sender", context.getPackageName());
        try {
            context.startService(registration);
        } catch (RuntimeException e) {
            // no push service on this device: the game runs without pushes
        }
    }

    /**
     * Records the game's start (or its leaving): alarms and pushes older than the last start are not shown, and a
     * start clears the stop a clock change set.
     */
    public static void updateLastGameRun(Context context, boolean starting) {
        SharedPreferences.Editor editor = RPGPlusApplication.getSharedPreferences().edit();
        long now = RPGPlusApplication.time().getCurrentTimeInMillis();
        if (starting) {
            editor.putLong("notificationsLastGameStart", now);
            editor.putBoolean(TimeChangedReceiver.STOP_NOTIFICATION, false);
        } else {
            editor.putLong("notificationsLastGameStop", now);
        }
        editor.commit();
    }

    /**
     * Schedules the alarms for the player's state as the game is left.
     */
    public static void updateAll(Context context) {
        SharedPreferences prefs = RPGPlusApplication.getSharedPreferences();
        ActivePlayer player = RPGPlusApplication.gameModel() == null ? null : RPGPlusApplication.gameModel().mActivePlayer;
        if (player == null || prefs.getBoolean(TimeChangedReceiver.STOP_NOTIFICATION, false)) {
            return;
        }
        removeAlarms(context);
        long now = RPGPlusApplication.time().getCurrentTimeInMillis();
        SharedPreferences.Editor editor = prefs.edit();

        int missingEnergy = player.getMaxEnergy() - player.getEnergy();
        if (missingEnergy > 0) {
            long full = now + (long) (player.millisUntilNextEnergyTick() + (missingEnergy - 1) * player.getEnergyTickDuration());
            editor.putLong("notificationsEnergyTime", full);
            setNotificationAlarm(context, ACTION_ENERGY_FULL, adjustTimePolitely(full), null);
        }
        int missingStamina = player.getMaxStamina() - player.getStamina();
        if (missingStamina > 0) {
            long full = now + (long) (player.millisUntilNextStaminaTick() + (missingStamina - 1) * player.getStaminaTickDuration());
            editor.putLong("notificationsStaminaTime", full);
            setNotificationAlarm(context, ACTION_STAMINA_FULL, adjustTimePolitely(full), null);
        }

        LocalPlayerBuilding next = null;
        for (LocalPlayerBuilding building : player.getPlayerBuildings().values()) {
            if (building.mLocalTimeWorkFinished * 1000 > now
                    && (next == null || building.mLocalTimeWorkFinished < next.mLocalTimeWorkFinished)) {
                next = building;
            }
        }
        if (next != null) {
            editor.putString("notificationsBuildingNameKey", next.mBuilding.mDisplayName);
            setNotificationAlarm(context, ACTION_BUILDING_COLLECT, adjustTimePolitely(next.mLocalTimeWorkFinished * 1000), null);
        }

        editor.putString("notificationsPlayerNameKey", player.getUsername());
        editor.commit();
        setNotificationAlarm(context, ACTION_CHECK_ALIVE_1, adjustTimePolitely(now + DAY_MILLIS), null);
        setNotificationAlarm(context, ACTION_CHECK_ALIVE_2, adjustTimePolitely(now + 3 * DAY_MILLIS), null);
    }

    public static void removeAlarms(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (String action : ACTIONS) {
            alarms.cancel(alarmIntent(context, action, null));
        }
    }

    /**
     * Sets an alarm that sends the action (with the extras) to NotificationBroadcastReceiver at the given time.
     */
    public static void setNotificationAlarm(Context context, String action, long timeMillis, Bundle extras) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, timeMillis, alarmIntent(context, action, extras));
    }

    /**
     * Moves a time that falls in the night (from 22:00 to 9:00) to 9:00 of the next morning.
     */
    public static long adjustTimePolitely(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= QUIET_END_HOUR && hour < QUIET_START_HOUR) {
            return timeMillis;
        }
        if (hour >= QUIET_START_HOUR) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, QUIET_END_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static PendingIntent alarmIntent(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setClass(context, NotificationBroadcastReceiver.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
