package jp.talveren.rpgplus.services.backgroundloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A downloaded game database copied under the app's database path: a copy cut short is not taken for the database
 * by the next load, which copies it whole.
 */
@RunWith(RobolectricTestRunner.class)
public class SQLiteProcessorTest {

    private static final String URL = "data/game/game_data.db";

    @Test
    public void theLoadAfterACopyCutShortCopiesTheDatabaseWhole() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteProcessor processor = new SQLiteProcessor(context.getCacheDir().getPath(), context);
        final byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        // the first copy stops after its first 2048 bytes, as when the game is closed during it
        try {
            processor.read(1, URL, null, new InputStream() {
                private final ByteArrayInputStream part = new ByteArrayInputStream(data, 0, 2048);

                @Override
                public int read() {
                    int b = part.read();
                    if (b < 0) {
                        throw new IllegalStateException("the game is closed");
                    }
                    return b;
                }
            });
            fail("the copy did not stop");
        } catch (IllegalStateException expected) {
            // the game ended here
        }
        File database = processor.read(1, URL, null, new ByteArrayInputStream(data));
        assertEquals(data.length, database.length());
        assertEquals(context.getDatabasePath("game").getPath() + "/game_data.db", database.getPath());
    }
}
