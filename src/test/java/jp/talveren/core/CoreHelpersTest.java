/*
 * Exercises core helpers one per test. Preferences are written with a key and read back through a
 * fresh instance. The uuid is checked for shape and stability, and the timer formatters against
 * worked millisecond values. TimeManager's tracking is driven by Robolectric's clock, and game
 * data is round-tripped through RPGPlusApplication's ObjectMapper. The time-zone test changes the
 * JVM default zone and restores it in a finally block.
 */
package jp.talveren.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.StringWriter;
import java.util.Date;
import java.util.TimeZone;

import jp.talveren.core.sharedpreferences.AsyncSharedPreferences;
import jp.talveren.core.time.DefaultTimerFormatter;
import jp.talveren.core.time.FixedFieldTimerFormatter;
import jp.talveren.core.time.TimeFormatter;
import jp.talveren.core.time.TimeManager;
import jp.talveren.core.uuid.UuidGenerator;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.CommandData;
import jp.talveren.rpgplus.data.json.BattleListResponse;
import jp.talveren.rpgplus.data.json.Newspaper;
import jp.talveren.rpgplus.data.json.lockbox.LockboxPlayerEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.DeviceMd5Generator;

/**
 * The core helpers: encrypted preferences, uuid, md5 and time.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreHelpersTest {

    @Test
    public void encryptedPreferenceIsStoredAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        byte[] key = "0123456789abcdef".getBytes();
        new AsyncSharedPreferences(context, "core", Context.MODE_PRIVATE).edit()
                .putEncryptedString("token", "player-42", key).commit();

        // A second instance over the same "core" file shows the value came from storage, not from
        // the editor's memory.
        AsyncSharedPreferences prefs = new AsyncSharedPreferences(context, "core", Context.MODE_PRIVATE);
        // Read without the key, the stored string differs from the plaintext.
        assertNotEquals("player-42", prefs.getString("token", null));
        assertEquals("player-42", prefs.getEncryptedString("token", null, key));
    }

    @Test
    public void uuidIsAnMd5DigestKeptAcrossCalls() {
        Context context = RuntimeEnvironment.getApplication();
        // getUuid reads external storage state and ANDROID_ID, so both are set first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String uuid = UuidGenerator.getUuid(context);
        assertTrue(uuid, uuid.matches("[0-9a-f]{32}"));
        // A second call returning the same value shows it is kept.
        assertEquals(uuid, UuidGenerator.getUuid(context));
        // md5("abc") with an empty salt
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DeviceMd5Generator.buildSalt().generateMd5("abc", ""));
    }

    @Test
    public void timeHelpersFormatAndTrackServerTime() {
        TimeFormatter full = new DefaultTimerFormatter(TimeFormatter.DAY_HOUR_MIN_SEC_FORMAT);
        // 90061000 ms = 86400000 (1 d) + 3600000 (1 h) + 60000 (1 m) + 1000 (1 s).
        assertEquals("1d:01h:01m:01s", full.format(90061000L));
        // 3661000 ms is 1 h 1 m 1 s; with two fields only hours and minutes show.
        assertEquals("01h:01m", new FixedFieldTimerFormatter(2, false).format(3661000L));

        TimeManager time = new TimeManager();
        Date server = time.parseDate("2014-07-23 12:00:00");
        time.setServerTimeInMillis(server.getTime());
        // Advancing the shadow clock by an hour after setting the server time moves getCurrentDate
        // from 12:00 to 13:00.
        ShadowSystemClock.advanceBy(java.time.Duration.ofHours(1));
        assertEquals("2014-07-23 13:00:00", time.formatDate(time.getCurrentDate()));
        assertTrue(time.isAvailable(server, 2));
    }

    /** Writes data as the game writes it and parses the text back. */
    private static JsonNode written(CommandData data) throws Exception {
        StringWriter out = new StringWriter();
        JsonGenerator gen = RPGPlusApplication.getObjectMapper().getFactory().createGenerator(out);
        data.addToJsonGenerator(gen);
        // Closing flushes the generator into the StringWriter before its text is read.
        gen.close();
        return RPGPlusApplication.getObjectMapper().readTree(out.toString());
    }

    @Test
    public void dataWrittenOutIsReadBackByItsJsonConstructor() throws Exception {
        LockboxPlayerEvent event = new LockboxPlayerEvent();
        event.mTimeLockboxUnlockable = RPGPlusApplication.time().parseDate("2014-07-23 12:00:00");
        assertEquals(event.mTimeLockboxUnlockable, new LockboxPlayerEvent(written(event)).mTimeLockboxUnlockable);
        // a newspaper made without a read time
        assertEquals(new Date(0), new Newspaper(written(new Newspaper())).mTimeLastRead);
        BattleListResponse list = new BattleListResponse();
        list.mStreakCount = 3;
        assertEquals(3, new BattleListResponse(written(list)).mStreakCount);
    }

    @Test
    public void aUtcServerTimeIsReadAsUtcInTheDeviceZone() throws Exception {
        TimeZone device = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // 12:00Z is 1406116800000 ms whatever the zone; read as Tokyo local time it would be
            // 32400000 ms less, 1406084400000.
            assertEquals(1406116800000L, new TimeManager().parseRFC3339Date("2014-07-23T12:00:00Z").getTime());
        } finally {
            // The default zone is JVM-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(device);
        }
    }
}
