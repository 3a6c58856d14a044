/*
 * Checks that IndexedAssetLoader records an asset's md5 in its local index after loading the asset
 * and then an index database from the CDN. indexFile builds a real SQLite file with one
 * path-to-md5 row, and the CDN serves its bytes. The test then polls LocalDatabase until the row
 * appears.
 */
package jp.talveren.assetloader;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import jp.talveren.assetloader.index.database.LocalDatabase;
import jp.talveren.assetloader.index.model.IndexRow;

import static jp.talveren.assetloader.LoopbackCdn.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IndexedAssetLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LoopbackCdn cdn;

    @After
    public void stopCdn() {
        cdn.stop();
    }

    private static String md5(byte[] data) throws Exception {
        // Signum 1 reads the digest as positive, and %032x pads with zeros, so a digest whose
        // first byte is 0x0a gives "0a..." rather than a 31-character string.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    /** An index database as the CDN serves it: the expected md5 of each asset path. */
    private static byte[] indexFile(String path, String md5) throws Exception {
        File file = File.createTempFile("index", ".db");
        // Only the unused name is wanted; the empty file is removed so openOrCreateDatabase
        // creates the database itself.
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE assets (path TEXT, md5 TEXT)");
        db.execSQL("INSERT INTO assets (path, md5) VALUES (?, ?)", new Object[] {path, md5});
        // Closing before reading puts every write into the file whose bytes are served.
        db.close();
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void theIndexRecordsTheMd5OfADownloadedAsset() throws Exception {
        byte[] asset = "hello asset".getBytes(StandardCharsets.UTF_8);
        cdn = new LoopbackCdn();
        cdn.put("text/hello.txt", asset);
        cdn.put("index/assets.db", indexFile("text/hello.txt", md5(asset)));

        IndexedAssetLoader loader = new IndexedAssetLoader(app);
        assertEquals("hello asset", loader.loadSync(String.class, cdn.prefix(), "text/hello.txt", null));
        // The table name matches the one indexFile creates.
        loader.loadIndex(cdn.prefix(), "index/assets.db", "assets", "feed");

        LocalDatabase local = new LocalDatabase(app);
        local.open();
        // The indexer writes what it learnt on its own thread, after a pause of five seconds.
        waitFor(() -> local.get("text/hello.txt") != null);
        IndexRow row = local.get("text/hello.txt");
        assertEquals(md5(asset), row.mMd5);
        // The index file was fetched once, and the asset was not fetched again.
        assertEquals(2, cdn.requests.get());
        local.close();
    }
}
