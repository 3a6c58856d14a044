/*
 * Tests AssetLoader's lookup order across memory, disk cache, APK assets and network against a
 * LoopbackCdn started before each test. The CDN's request counter tells which source answered a
 * load. The class-wide @Config installs a StatFs shadow that throws for missing paths, so
 * DiskStats meets the same refusal it would on a device. Recorder collects listener callbacks.
 * load starts an asynchronous load, pumps the main looper until a result or failure arrives, and
 * requires success.
 */
package jp.talveren.assetloader;

import android.app.Application;
import android.os.StatFs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.talveren.assetloader.concurrent.Task;
import jp.talveren.assetloader.diskstats.DiskStats;
import jp.talveren.assetloader.types.StringParser;

import static jp.talveren.assetloader.LoopbackCdn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetLoaderTest.DeviceStatFs.class)
public class AssetLoaderTest {

    /** StatFs as on a device, where a path that does not exist is refused. */
    @Implements(StatFs.class)
    public static class DeviceStatFs extends ShadowStatFs {
        @Implementation
        @Override
        protected void __constructor__(String path) {
            // The existence check comes before the superclass constructor, so a missing path
            // throws before any stats are set up.
            if (!new File(path).exists()) {
                throw new IllegalArgumentException("Invalid path: " + path);
            }
            super.__constructor__(path);
        }
    }

    /** Records what a load hands to its listener. */
    static class Recorder implements LoaderListener<Object, String> {
        /**
         * Filled by callbacks delivered on the main looper; waitFor reads them on the test thread
         * after each idle.
         */
        final List<String> finished = new ArrayList<String>();
        final List<Integer> failures = new ArrayList<Integer>();

        @Override
        public void onStartLoading(String path, Object params) {
        }

        @Override
        public void onProgress(String path, Object params, Integer value) {
        }

        @Override
        public void onFinishLoading(String path, Object params, String result) {
            finished.add(result);
        }

        @Override
        public void onFailure(String path, Object params, int errorCode) {
            failures.add(errorCode);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private LoopbackCdn cdn;

    @Before
    public void startCdn() throws Exception {
        cdn = new LoopbackCdn();
        // Only this file is served at first; other paths answer 404 until put.
        cdn.put("text/hello.txt", "hello asset".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopCdn() {
        cdn.stop();
    }

    private static String load(AssetLoader loader, String prefix, String path) throws Exception {
        Recorder recorder = new Recorder();
        loader.loadAsync(String.class, AssetLoader.FLAG_DEFAULT, prefix, path, null, recorder);
        // Waiting for either outcome stops a failed load from hanging for the full 20 seconds; the
        // next assertion then reports it.
        waitFor(() -> !recorder.finished.isEmpty() || !recorder.failures.isEmpty());
        assertTrue(recorder.failures.isEmpty());
        return recorder.finished.get(0);
    }

    @Test
    public void loadsAnAssetThroughMemoryDiskApkAndNetwork() throws Exception {
        AssetLoader loader = new AssetLoader(app);
        // A parser that keeps what it parsed in memory, as the game's own parsers do.
        loader.registerParser(String.class, new StringParser(loader.getDefaultCacheDirectory()) {
            @Override
            public <CallbackParams> boolean saveOnCacheAfterParsing(CallbackParams params) {
                return true;
            }
        });

        // Not cached and not in the APK: downloaded from the CDN and written to the disk cache.
        assertEquals("hello asset", load(loader, cdn.prefix(), "text/hello.txt"));
        // One request: the single download of the file.
        assertEquals(1, cdn.requests.get());
        assertTrue(new File(loader.getDefaultCacheDirectory() + "text/hello.txt").isFile());

        // In memory: handed over at once, without a task.
        Recorder recorder = new Recorder();
        Task<String, Integer, String> task = loader.loadAsync(String.class, AssetLoader.FLAG_DEFAULT,
                cdn.prefix(), "text/hello.txt", null, recorder);
        // A null task means the value was served at once; the listener was called before loadAsync
        // returned, so there is no wait here.
        assertNull(task);
        assertEquals("hello asset", recorder.finished.get(0));

        // On disk only: read back from the disk cache, the CDN is not asked again.
        loader.clearLRUCache(String.class);
        assertEquals("hello asset", load(loader, cdn.prefix(), "text/hello.txt"));
        assertEquals(1, cdn.requests.get());

        // In the APK's assets: read from the APK, not the CDN.
        String serverList = load(loader, cdn.prefix(), "/server_list.json");
        assertTrue(serverList.contains("\"servers\""));
        assertEquals(1, cdn.requests.get());
    }

    @Test
    public void aMissingFileIsReportedAsFailure() throws Exception {
        AssetLoader loader = new AssetLoader(app);
        Recorder recorder = new Recorder();
        loader.loadAsync(String.class, cdn.prefix(), "text/missing.txt", null, recorder);
        waitFor(() -> !recorder.failures.isEmpty());
        // The cast to int selects assertEquals(long, long) instead of an ambiguous Object
        // comparison.
        assertEquals(LoaderListener.ERROR_WHILE_DOWNLOADING, (int) recorder.failures.get(0));
        assertTrue(recorder.finished.isEmpty());
        assertEquals(-1, loader.isAvailable(String.class, "text/missing.txt"));

        // This directory does not exist, so the shadow constructor throws and each figure comes
        // back as -1.
        DiskStats missing = new DiskStats(loader.getDefaultCacheDirectory() + "missing/");
        assertEquals(-1, missing.getTotalMemory());
        assertEquals(-1, missing.getFreeMemory());
        assertEquals(-1, missing.getBusyMemory());

        String cacheDirectory = loader.getDefaultCacheDirectory();
        // Stats of 1024 blocks with 256 free and 256 available; at the shadow's 4096-byte block
        // size that is 4 MiB total and 1 MiB free, so busy is 4 - 1 = 3.
        ShadowStatFs.registerStats(cacheDirectory, 1024, 256, 256);
        DiskStats present = new DiskStats(cacheDirectory);
        assertEquals(4, present.getTotalMemory());
        assertEquals(1, present.getFreeMemory());
        assertEquals(3, present.getBusyMemory());
    }

    @Test
    public void aFailedDownloadIsTriedAgainOnTheNextLoad() throws Exception {
        AssetLoader loader = new AssetLoader(app);
        Recorder recorder = new Recorder();
        loader.loadAsync(String.class, cdn.prefix(), "text/late.txt", null, recorder);
        // The first load meets a 404; the asserts after it show the failure does not block a later
        // load of the same path.
        waitFor(() -> !recorder.failures.isEmpty());

        // The CDN has the file now: the next load fetches it.
        cdn.put("text/late.txt", "late asset".getBytes(StandardCharsets.UTF_8));
        assertEquals("late asset", load(loader, cdn.prefix(), "text/late.txt"));
    }
}
