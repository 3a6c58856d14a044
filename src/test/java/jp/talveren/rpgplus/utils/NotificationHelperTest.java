/*
 * Checks adjustTimePolitely on fixed local times, then schedules an alarm with
 * setNotificationAlarm and reads it back from ShadowAlarmManager. It checks the trigger time and
 * the saved intent's action, target receiver and extras. removeAlarms must leave no alarm
 * scheduled. All times come from at(), which builds them in the default time zone.
 */
package jp.talveren.rpgplus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

import jp.talveren.rpgplus.broadcastreceivers.NotificationBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Local notifications while the game is away: an alarm is set for the notification receiver at a polite hour (a
 * time in the night moves to 9:00 the next morning, a daytime one stays), and the game's start removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    /**
     * Clears the calendar first, so seconds and milliseconds are zero and times compare exactly;
     * only the day, hour and minute vary, within one fixed month.
     */
    private static long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.JANUARY, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void alarmIsSetPolitelyForTheReceiverAndRemoved() {
        // 23:30 is at night, so it moves to 9:00 on the following day.
        assertEquals(at(11, 9, 0), NotificationHelper.adjustTimePolitely(at(10, 23, 30)));
        // 4:00 is also at night but already past midnight, so it moves to 9:00 the same day.
        assertEquals(at(11, 9, 0), NotificationHelper.adjustTimePolitely(at(11, 4, 0)));
        // 14:05 is daytime and comes back unchanged.
        assertEquals(at(11, 14, 5), NotificationHelper.adjustTimePolitely(at(11, 14, 5)));

        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Bundle extras = new Bundle();
        extras.putString("title", "Come back");
        // The time is adjusted before it is passed in, so the alarm is expected at 9:00 the next
        // morning.
        NotificationHelper.setNotificationAlarm(context, NotificationHelper.ACTION_SERVER_PUSH,
                NotificationHelper.adjustTimePolitely(at(10, 23, 30)), extras);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(at(11, 9, 0), alarm.getTriggerAtMs());
        // The alarm's PendingIntent keeps the intent it was built from, so its action, component
        // and extras can be checked.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationHelper.ACTION_SERVER_PUSH, intent.getAction());
        assertEquals(NotificationBroadcastReceiver.class.getName(), intent.getComponent().getClassName());
        // The title from the extras Bundle arrives on the intent the receiver will get.
        assertEquals("Come back", intent.getStringExtra("title"));

        NotificationHelper.removeAlarms(context);
        assertNull(alarms.getNextScheduledAlarm());
    }
}
