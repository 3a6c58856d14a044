/*
 * Reads a game-data SQLite file two ways: through DatabaseAgent.newEncrypted and through a
 * DatabaseIntentService started with path and password extras. gameDataFile writes a fresh two-row
 * areas table, and areaName looks a name up by id. The agent test also records which threads ran
 * the task's two halves. The service test hands its result across threads through a static
 * FutureResult.
 */
package jp.talveren.databasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import jp.talveren.core.utils.FutureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens a game-data database through the encrypted path and queries it off the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseAgentTest {

    /** Writes a small game-data file with one table and returns its path. */
    static String gameDataFile(Context context) {
        File file = context.getDatabasePath("dr_test.sqlite");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // CREATE TABLE has no IF NOT EXISTS, so this runs once per test on a file not yet created.
        db.execSQL("CREATE TABLE areas (id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("INSERT INTO areas VALUES (1, 'Hometown'), (2, 'Outlands')");
        db.close();
        return file.getAbsolutePath();
    }

    static String areaName(DatabaseAdapter db, int id) {
        // The id is bound as a string argument, the form rawQuery takes.
        Cursor c = db.rawQuery("SELECT name FROM areas WHERE id = ?", new String[] { Integer.toString(id) });
        try {
            // Gives null when no row has the id.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void encryptedAgentRunsTaskOffMainThreadAndDeliversOnIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseAgent agent = DatabaseAgent.newEncrypted(context, gameDataFile(context), "KEY");
        // One-element arrays let the anonymous task write back from both threads.
        final Thread[] threads = new Thread[2];
        final String[] delivered = new String[1];
        agent.new DatabaseTaskWithResult<String>() {
            @Override
            protected String doInBackground(DatabaseAdapter db) {
                threads[0] = Thread.currentThread();
                return areaName(db, 2);
            }

            @Override
            protected void onPostExecute(String name) {
                threads[1] = Thread.currentThread();
                delivered[0] = name;
            }
        }.execute();
        long deadline = System.currentTimeMillis() + 10000;
        // Idles the main looper so onPostExecute can run; after ten seconds delivered stays null
        // and the assertion below fails.
        while (delivered[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("Outlands", delivered[0]);
        // doInBackground must not run on the main looper's thread, while onPostExecute must.
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
        agent.close();
    }

    /** A service that reads the database it was started with. */
    public static class AreaService extends DatabaseIntentService {
        /**
         * Static because Robolectric builds the service instance; the test blocks on get for up to
         * ten seconds.
         */
        static final FutureResult<String> result = new FutureResult<String>();

        public AreaService() {
            super("AreaService");
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            // The name for id 1 tells that the adapter opened the file named in the intent's
            // extras.
            result.returnSuccess(areaName(getDatabaseAdapter(), 1));
        }
    }

    @Test
    public void intentServiceInstallsTheDatabaseItIsGiven() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, AreaService.class)
                .putExtra("path", gameDataFile(context)).putExtra("password", "KEY");
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1, which passes it to
        // onHandleIntent.
        Robolectric.buildService(AreaService.class, intent).create().startCommand(0, 1);
        assertEquals("Hometown", AreaService.result.get(10, TimeUnit.SECONDS));
    }
}
