/*
 * Builds a one-table SQLite file, opens it through DatabaseAgent.newEncrypted and runs two queries
 * of DragonRealmsDatabaseTable as agent tasks. One query maps the item_group row into an
 * ItemGroup; the other asks whether the file is a complete game database. run() turns each
 * asynchronous task into a plain return value by polling a one-element array that onPostExecute
 * fills while the main looper is idled. The agent is closed only after both queries have returned.
 */
package jp.talveren.rpgplus.data.databasetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;
import java.util.List;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.data.databaserow.ItemGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reads game-data rows through the merged DragonRealmsDatabaseTable, the way the game opens its data file.
 */
@RunWith(RobolectricTestRunner.class)
public class DragonRealmsDatabaseTableTest {

    /**
     * An anonymous subclass with no overrides, so every query the test calls is the class's own.
     */
    private final DragonRealmsDatabaseTable table = new DragonRealmsDatabaseTable() { };

    /** A game-data file holding only the item_group table, its columns in the row type's PROJECTION order. */
    private static String itemGroupFile(Context context) {
        // Deleting any file left by an earlier run keeps the table at the single row the size
        // check expects; mkdirs first makes sure the databases directory exists.
        File file = context.getDatabasePath("dr_item_group.sqlite");
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The columns are declared in the order the row type reads them, so reading column by
        // column maps 7 to mId, 12 to mUnlockLevel and 30 to mCapacity, and the integers 1 and 0
        // to true and false.
        db.execSQL("CREATE TABLE item_group (id INTEGER, unlock_level INTEGER, capacity INTEGER, is_available INTEGER,"
                + " min_data_version TEXT, min_client_version TEXT, is_for_client INTEGER)");
        db.execSQL("INSERT INTO item_group VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[] {7, 12, 30, 1, "dr_20140723_1", "1.0", 0});
        db.close();
        return file.getAbsolutePath();
    }

    private static <T> T run(DatabaseAgent agent, final Query<T> query) throws InterruptedException {
        // An array slot rather than a local variable, because the anonymous task can only write
        // through an effectively final reference.
        final Object[] result = new Object[1];
        agent.new DatabaseTaskWithResult<T>() {
            @Override
            protected T doInBackground(DatabaseAdapter db) {
                return query.run(db);
            }

            @Override
            protected void onPostExecute(T value) {
                result[0] = value;
            }
        }.execute();
        // Waits at most ten seconds, idling the main looper each round so onPostExecute can run. A
        // query that returns null looks the same as a timeout: it waits the full ten seconds and
        // then returns null.
        long deadline = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    private interface Query<T> {
        T run(DatabaseAdapter db);
    }

    @Test
    public void readsRowsColumnByColumnAndRejectsAnIncompleteDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseAgent agent = DatabaseAgent.newEncrypted(context, itemGroupFile(context), "KEY");

        List<ItemGroup> groups = run(agent, new Query<List<ItemGroup>>() {
            @Override
            public List<ItemGroup> run(DatabaseAdapter db) {
                return table.getItemGroups(db);
            }
        });
        assertEquals(1, groups.size());
        ItemGroup group = groups.get(0);
        assertEquals(7, group.mId);
        assertEquals(12, group.mUnlockLevel);
        assertEquals(30, group.mCapacity);
        assertTrue(group.mIsAvailable);
        assertEquals("dr_20140723_1", group.mMinDataVersion);
        assertEquals("1.0", group.mMinClientVersion);
        assertFalse(group.mIsForClient);

        // The file holds only item_group, and the test expects isDatabaseValid to reject it as
        // incomplete.
        Boolean valid = run(agent, new Query<Boolean>() {
            @Override
            public Boolean run(DatabaseAdapter db) {
                return table.isDatabaseValid(db);
            }
        });
        assertFalse(valid);
        agent.close();
    }
}
