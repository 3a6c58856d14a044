package jp.talveren.rpgplus.broadcastreceivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.util.Date;
import java.util.Random;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.data.json.ParamsMap;
import jp.talveren.rpgplus.models.communication.Command;
import jp.talveren.rpgplus.models.communication.MapCommand;
import jp.talveren.rpgplus.utils.NotificationHelper;

/**
 * Receiver that handles C2DM registration, C2DM push messages and the local alarm notifications of the game.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    private static final String notificationReceiverTag = NotificationBroadcastReceiver.class.getSimpleName();

    /**
     * Based on the type of alarm shown, returns the resourceIDs needed for the notification.
     * 
     * Point values:
     * 0: Resource ID of the notification title message.
     * 1: Resource ID of the notification body String array.
     * 
     * @param context The context
     * @param prefsData The preferences
     * @return An integer array with the resources for the notification title and body, or null if not found
     */
    protected int[] getEnergyAndStaminaStrings(Context context, SharedPreferences prefsData) {
        int[] points = { 0, 0 };

        long stamina = prefsData.getLong("notificationsStaminaTime", 0);
        long energy = prefsData.getLong("notificationsEnergyTime", 0);
        long curTime = RPGPlusApplication.time().getCurrentTimeInMillis();

        boolean showPerkNotification = prefsData.getBoolean("showEnergyNotifications", true);
        boolean showZBucksNotification = prefsData.getBoolean("showStaminaNotifications", false);

        if (stamina < curTime && energy < curTime && showPerkNotification && showZBucksNotification) {
            points[0] = R.string.string_7f0802ba;
            points[1] = R.array.notifications_stamina_and_energy_full;
        } else if (stamina < curTime && showZBucksNotification) {
            points[0] = R.string.string_7f0802b8;
            points[1] = R.array.notifications_stamina_full;
        } else if (energy < curTime && showPerkNotification) {
            points[0] = R.string.string_7f0802b9;
            points[1] = R.array.notifications_energy_full;
        } else {
            // Not appropriate time for any notification
            points = null;
        }

        return points;
    }

    /**
     * Schedules a received push notification as an alarm.
     * 
     * @param context The context
     * @param intent Received intent
     */
    protected void handleC2DMIntent(Context context, Intent intent) {
        long timeSent = 0;
        try {
            timeSent = Long.parseLong(intent.getStringExtra("timeSent"));
        } catch (NumberFormatException e) {
            // We were unable to parse the timeSent, bail out and do nothing
            return;
        }

        // Only handle messages sent after the last game start
        SharedPreferences prefsData = RPGPlusApplication.getSharedPreferences();
        long lastStartTime = prefsData.getLong("notificationsLastGameStart", RPGPlusApplication.time().getCurrentTimeInMillis());
        if (timeSent > lastStartTime) {
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            if (title != null && content != null) {
                // Remap ids below 100 by adding 100
                int id = 1000;
                try {
                    id = Integer.parseInt(intent.getStringExtra("id"));
                } catch (NumberFormatException e) {
                    // Put it far out of range
                    id = 1000;
                }
                if (id < 100) {
                    id += 100;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putString("title", title);
                bundle.putString("content", content);
                bundle.putLong("time_sent", timeSent);

                NotificationHelper.setNotificationAlarm(context, "jp.talveren.rpgplus.intents.SERVER_PUSH_NOTIFICATION", NotificationHelper.adjustTimePolitely(RPGPlusApplication.time()
                        .getCurrentTimeInMillis()), bundle);
            }
        }
    }

    /**
     * Stores the push registration id locally and sends it to the server.
     * 
     * @param context The context
     * @param intent Received intent
     */
    protected void handleRegistrationIntent(Context context, Intent intent) {
        SharedPreferences prefsData = RPGPlusApplication.getSharedPreferences();
        SharedPreferences.Editor editor = prefsData.edit();

        if (intent.getStringExtra("error") != null) {
            editor.putString("googleC2DMId", null);
        } else {
            String key = intent.getStringExtra("registration_id");
            // Store it locally
            editor.putString("googleC2DMId", key);

            // Store it on the server too
            long lastStartTime = prefsData.getLong("notificationsLastGameStart", -1);
            long curTime = RPGPlusApplication.time().getCurrentTimeInMillis();
            if (lastStartTime < curTime) {
                ParamsMap params = new ParamsMap();
                params.put("key", key);
                new MapCommand("update_android_push_registration_id", "profile.profile", params, Command.ASYNCHRONOUS, null, null);
            }
        }

        editor.commit();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            handleRegistrationIntent(context, intent);
            return;
        }
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            handleC2DMIntent(context, intent);
            return;
        }

        showNotificationForAlert(context, action, intent);
    }

    protected void sendNotification(Context playerBuildingService, int id, CharSequence tickerText, CharSequence contentTitle, CharSequence contentText) {
        long when = new Date().getTime();
        Intent intent = new Intent(playerBuildingService, MapViewActivity.class);
        intent.putExtra("jp.talveren.rpgplus.extras.type", MapViewActivity.INTENT_TYPE_NOTIFICATION);
        intent.putExtra("SOURCE", "notification:" + id);
        PendingIntent contentIntent = PendingIntent.getActivity(playerBuildingService, 0, intent, 0);

        // Builds the final notification to display
        NotificationCompat.Builder b = new NotificationCompat.Builder(playerBuildingService);

        b.setSmallIcon(R.drawable.icon);
        b.setContentTitle(contentTitle);
        b.setContentText(contentText);
        b.setContentIntent(contentIntent);
        b.setWhen(when);
        b.setAutoCancel(true);

        b.setLights(0xFF00C0FF, 250, 2000);
        NotificationCompat.BigTextStyle bigNotificationStyle = new NotificationCompat.BigTextStyle(b);
        bigNotificationStyle.bigText(contentText);
        Notification n = bigNotificationStyle.build();

        NotificationManager mNM = (NotificationManager) playerBuildingService.getSystemService(Context.NOTIFICATION_SERVICE);
        final String NOTIFICATION_TYPE = "jp.talveren.rpgplus.NOTIFICATION";
        mNM.notify(NOTIFICATION_TYPE, id, n);
    }

    /**
     * Shows a status bar notification for the given alarm action.
     * 
     * @param context The context
     * @param action The alarm action
     * @param intent Received intent
     */
    protected void showNotificationForAlert(Context context, String action, Intent intent) {
        // Store all the resources here; if this ends up being null, we have nothing to show
        int[] resources = null;

        int alarmID = 3;
        String alarmTitle = null;
        String alarmContent = null;
        String[] messages = { alarmContent };

        String replaceText = null;

        Resources res = context.getResources();
        SharedPreferences prefsData = RPGPlusApplication.getSharedPreferences();

        if ("jp.talveren.rpgplus.intents.PLAYER_BUILDING_COLLECT".equals(action) && prefsData.getBoolean("showBuildingNotifications", true)) {
            resources = new int[] { R.string.string_7f0802b7, R.array.notifications_building_collect };
            alarmID = 1;
            replaceText = prefsData.getString("notificationsBuildingNameKey", "building");
        } else if ("jp.talveren.rpgplus.intents.PLAYER_ENERGY_FULL".equals(action) || "jp.talveren.rpgplus.intents.PLAYER_STAMINA_FULL".equals(action)) {
            resources = getEnergyAndStaminaStrings(context, prefsData);
            if (resources == null) {
                return;
            }
            alarmID = 2;
        } else if ("jp.talveren.rpgplus.intents.PLAYER_CHECK_ALIVE_1".equals(action)) {
            resources = new int[] { R.string.string_7f0802bb, R.array.notifications_check_alive_one };
        } else if ("jp.talveren.rpgplus.intents.PLAYER_CHECK_ALIVE_2".equals(action)) {
            resources = new int[] { R.string.string_7f0802bc, R.array.notifications_check_alive_two };
            String playerName = prefsData.getString("notificationsPlayerNameKey", null);
            if (playerName == null) {
                replaceText = "your hood";
            } else {
                replaceText = String.format("%s's Hood", playerName);
            }
        } else if ("jp.talveren.rpgplus.intents.SERVER_PUSH_NOTIFICATION".equals(action)) {
            // Don't show the message if it was sent before the last game start
            long lastStartTime = prefsData.getLong("notificationsLastGameStart", RPGPlusApplication.time().getCurrentTimeInMillis());
            Bundle bundle = intent.getExtras();
            if (bundle.getLong("time_sent") < lastStartTime) {
                return;
            }

            alarmID = bundle.getInt("id");
            alarmTitle = bundle.getString("title");
            alarmContent = bundle.getString("content");

            messages = new String[] { alarmContent };
        } else {
            // Not a valid action
            return;
        }

        // Look up the title and messages from resources unless the push supplied them
        String title = null;
        if (alarmTitle != null) {
            title = alarmTitle;
        } else if (resources != null) {
            title = res.getString(resources[0]);
            messages = res.getStringArray(resources[1]);
        }

        // Skip notification if no matching string found
        if (messages == null || messages.length <= 0) {
            return;
        }

        // Choose a random message to show
        String body = null;
        if (messages.length > 1) {
            int i = (new Random()).nextInt(messages.length);
            body = messages[i];
        } else {
            body = messages[0];
        }

        // Perform the replacement if it was passed in
        if (replaceText != null && body.contains("%s")) {
            body = String.format(body, replaceText);
        }

        // Send the notification
        sendNotification(context, alarmID, title, title, body);
    }
}
