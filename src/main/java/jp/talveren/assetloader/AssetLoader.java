package jp.talveren.assetloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.talveren.assetloader.concurrent.ITaskExecutor;
import jp.talveren.assetloader.concurrent.Task;
import jp.talveren.assetloader.concurrent.TaskExecutors;
import jp.talveren.assetloader.downloader.Downloader;
import jp.talveren.assetloader.interfaces.AvailabilityListener;
import jp.talveren.assetloader.types.BitmapDrawableParser;
import jp.talveren.assetloader.types.FileParser;
import jp.talveren.assetloader.types.SQLiteFile;
import jp.talveren.assetloader.types.SQLiteFileParser;
import jp.talveren.assetloader.types.StringParser;
import jp.talveren.assetloader.types.XmlDoc;
import jp.talveren.assetloader.types.XmlParser;

public class AssetLoader implements Assets {
    public static final int FLAG_DEFAULT =          0x00;
    public static final int FLAG_SERIAL =           0x01;
    public static final int FLAG_STACK =            0x02;

    public static final int SOURCE_CACHE =          0x00;
    public static final int SOURCE_ASSET =          0x01;
    public static final int SOURCE_SDCARD =         0x02;
    public static final int SOURCE_NETWORK =        0x03;

    public static final int RETRY_DELAY =           1000;
    public static final int CONNECT_TIMEOUT =       5000;
    public static final int READ_TIMEOUT =          10000;

    public static final boolean DEBUG = false;
    public static final String TAG = AssetLoader.class.getSimpleName();

    protected final HashMap<Class<?>, Parser<?>> mParsers;
    protected Downloader mDownloader;
    protected Context mContext;
    protected TaskExecutors mExecutor;
    private boolean writeToDiskCache;

    public AssetLoader(Context context) {
        super();
        mContext = context;
        writeToDiskCache = true;
        mExecutor = new TaskExecutors();

        mParsers = new HashMap<Class<?>, Parser<?>>();
        // Downloads run on the executor for flag 4, separate from the flags used for load tasks.
        mDownloader = new Downloader(mExecutor.getTaskExecutor(4));

        mParsers.put(BitmapDrawable.class, new BitmapDrawableParser(context.getResources(),
                getDefaultCacheDirectory()));
        mParsers.put(XmlDoc.class, new XmlParser(getDefaultCacheDirectory()));
        mParsers.put(File.class, new FileParser(getDefaultCacheDirectory()));
        mParsers.put(String.class, new StringParser(getDefaultCacheDirectory()));
        mParsers.put(
                SQLiteFile.class,
                new SQLiteFileParser(mContext.getDatabasePath("whatever").getParent() + "/"));
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // Settings Methods
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    public void registerParser(Class<?> classOfObjectToParse, Parser<?> parse) {
        mParsers.put(classOfObjectToParse, parse);
    }

    public void unRegisterParser(Class<?> classOfObjectToParse) {
        mParsers.remove(classOfObjectToParse);
    }

    /**
     * Returns the registered parser
     *
     * @param classOfObjectToParse
     *            The type of return by this parser
     * @return The parser that return this particular class
     */
    @SuppressWarnings("unchecked")
    public <Result> Parser<Result> getParser(Class<?> classOfObjectToParse) {
        return (Parser<Result>) mParsers.get(classOfObjectToParse);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // Load Assets
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    private <CallbackParams, Result> Result loadFromAssets(Parser<Result> parser, String path,
            CallbackParams externalParams) {
        Result toRet = null;
        if (path != null) {
            AssetManager mgr = mContext.getAssets();
            String assetPath = path;
            InputStream is = null;
            try {
                // Asset paths are opened without leading slashes
                while (assetPath.startsWith("/")) {
                    assetPath = assetPath.substring(1);
                }
                is = mgr.open(assetPath);

                if (is != null) {
                    toRet = parser.read(SOURCE_ASSET, path, externalParams, is);
                }
            } catch (IOException e) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return toRet;
    }

    /**
     * Load synchronously an object using the parser registered for the given class
     *
     * @param urlPrefix
     *            Remote URL prefix to pull assets from
     * @param path
     *            The path to the object
     * @param externalParams
     *            External parameters that will be sent back to the parser
     */
    public <CallbackParams, Result> Result loadSync(Class<Result> classOfObjectToParse,
            String urlPrefix, String path, CallbackParams externalParams) {
        Result toRet = null;
        Parser<Result> parser = getParser(classOfObjectToParse);
        if (path != null) {
            // A class with no registered parser logs an error and returns null rather than
            // throwing.
            if (parser == null) {
                Log.e(TAG, "Requested parser is null, did you call registerParser?");
            } else {
                toRet = loadSync(parser, parser.getRetryCount(), urlPrefix, path, externalParams,
                        null, false);
            }
        }

        return toRet;
    }

    /**
     * Load synchronously an object from the local directory of the device. If the parser allow it
     * and the file is not present in the local directory it will be automatically pulled from the
     * url prefix and cached localy for future use.
     *
     * @param urlPrefix
     *            Remote URL prefix to pull assets from
     * @param path
     *            The path to the object
     * @param externalParams
     *            External parameters that will be sent back to the parser, could be null
     */
    protected <CallbackParams, Result> Result loadSync(Parser<Result> parser, int retries,
            String urlPrefix, String path, CallbackParams externalParams,
            Task<String, Integer, Result> parentTask, boolean forceDL) {
        Result toRet = null;

        // A null path is never looked up or downloaded; callers get null.
        if (path == null) {
            return toRet;
        }

        // forceDL skips the memory cache, the disk cache and the bundled assets, so only the
        // network is tried.
        if (!forceDL) {
            // Load from the LRU Cache in memory
            toRet = parser.getFromCache(path, externalParams, parentTask);
            if (toRet != null) {
                return toRet;
            }

            // Load from the Folder Cache
            toRet = parser.getFromDiskCache(path, externalParams, parentTask);
            if (toRet != null) {
                if (parser.saveOnCacheAfterParsing(externalParams)) {
                    parser.addToCache(path, externalParams, toRet);
                }
                return toRet;
            }

            // Load from inside the Application
            toRet = loadFromAssets(parser, path, externalParams);

            if (toRet != null) {
                if (parser.saveOnCacheAfterParsing(externalParams)) {
                    parser.addToCache(path, externalParams, toRet);
                }
                return toRet;
            }
        }

        // Load from the network
        String networkPath = null;
        // With a prefix the URL is prefix + "/" + path, so a prefix ending in "/" and a path
        // starting with "/" give doubled slashes.
        if (urlPrefix != null) {
            networkPath = urlPrefix + "/" + path;
        } else {
            networkPath = path;
        }

        // When disk writes are enabled and the parser wants the raw file on disk, the download
        // goes to disk first; otherwise the stream is parsed directly without keeping the file.
        if (writeToDiskCache && parser.saveOnDiskAtDownload(externalParams)) {
            toRet = mDownloader.download(parser, networkPath, path, externalParams, parentTask);
        } else {
            toRet = mDownloader.parseAtDownload(parser, networkPath, path, externalParams,
                    parentTask);
        }

        if (toRet != null) {
            if (parser.saveOnCacheAfterParsing(externalParams)) {
                parser.addToCache(path, externalParams, toRet);
            }

            // The disk cache is written after parsing only when disk writes are enabled, even if
            // the parser asks for it.
            if (writeToDiskCache && parser.saveOnDiskAfterParsing(externalParams)) {
                parser.addToDiskCache(path, externalParams, toRet);
            }
        } else if (retries > 0) {
            try {
                Thread.sleep(RETRY_DELAY);
            } catch (InterruptedException e) {
                Log.i(TAG, "Sleep Interupted " + path + " retrying " + retries + " SLEEP INTERUPTED");
            }
            toRet = loadSync(parser, retries - 1, urlPrefix, path, externalParams, parentTask,
                    forceDL);
        }

        return toRet;
    }

    /**
     * Load asynchronously an object from the local directory of the device. If the parser allow it
     * and the file is not present in the local directory it will be automatically pulled from the
     * url prefix and cached localy for future use of this particular class type
     *
     * @param urlPrefix
     *            Remote URL prefix to pull assets from
     * @param path
     *            The path to the object
     * @param externalParams
     *            External parameters that will be sent back to the parser
     * @param futureResult
     *            The listener who will handle the progress/errors/return of the parser
     */
    public <CallbackParams, Result> void loadAsync(Class<Result> classOfObjectToParse,
            String urlPrefix, String path, CallbackParams externalParams,
            LoaderListener<CallbackParams, Result> futureResult) {
        loadAsync(classOfObjectToParse, FLAG_DEFAULT, urlPrefix, path, externalParams, futureResult);
    }

    /**
     * Load asynchronously an object from the local directory of the device. If the parser allow it
     * and the file is not present in the local directory it will be automatically pulled from the
     * url prefix and cached localy for future use of this particular class type
     *
     * @param priority
     *            The execution priority, see FLAG_ static value
     * @param urlPrefix
     *            Remote URL prefix to pull assets from
     * @param path
     *            The path to the object
     * @param externalParams
     *            External parameters that will be sent back to the parser
     * @param futureResult
     *            The listener who will handle the progress/errors/return of the parser
     * @return The task that is waiting to be executed
     */
    public <CallbackParams, Result> Task<String, Integer, Result> loadAsync(
            Class<Result> classOfObjectToParse, int priority, String urlPrefix, String path,
            CallbackParams externalParams, LoaderListener<CallbackParams, Result> futureResult) {
        Parser<Result> parser = getParser(classOfObjectToParse);
        return loadAsync(null, parser, priority, urlPrefix, path, externalParams, futureResult);
    }

    /**
     * Load asynchronously an object from the local directory of the device. If the parser allow it
     * and the file is not present in the local directory it will be automatically pulled from the
     * url prefix and cached localy for future use of this particular class type
     *
     * @param parentTask
     *            A task where to link both the current task and the future parsing, it is
     *            canceled when this task reports a failure (usfull for loadMultipleAsync queuing)
     * @param parser
     *            The parser itself
     * @param priority
     *            The execution priority, see FLAG_ static value
     * @param urlPrefix
     *            Remote URL prefix to pull assets from
     * @param path
     *            The path to the object
     * @param externalParams
     *            External parameters that will be sent back to the parser
     * @param futureResult
     *            The listener who will handle the progress/errors/return of the parser
     * @return The task that is waiting to be executed
     */
    protected <CallbackParams, Result> Task<String, Integer, Result> loadAsync(
            final Task<String, Integer, HashMap<String, Result>> parentTask,
            final Parser<Result> parser, final int priority, final String urlPrefix,
            final String path, final CallbackParams externalParams,
            final LoaderListener<CallbackParams, Result> futureResult) {

        Task<String, Integer, Result> toRet = null;
        if (path != null) {
            // A memory cache hit is delivered synchronously on the calling thread, no task is
            // created and null is returned, so callers must not rely on a task being handed back.
            Result result = parser.getFromCache(path, externalParams, null);
            if (result != null) {
                if (futureResult != null) {
                    futureResult.onStartLoading(path, externalParams);
                    futureResult.onFinishLoading(path, externalParams, result);
                }
            } else {
                toRet = new Task<String, Integer, Result>() {
                    @Override
                    protected void onPreExecute() {
                        if (futureResult != null) {
                            futureResult.onStartLoading(path, externalParams);
                        }
                    }

                    @Override
                    protected Result doInBackground(String... params) {
                        return loadSync(parser, parser.getRetryCount(), urlPrefix, path,
                                externalParams, this, false);
                    }

                    @Override
                    public void onProgressUpdate(Integer... values) {
                        // a negative progress value signals an error
                        if (futureResult != null) {
                            // A negative progress value is an error code rather than a percentage,
                            // so it goes to onFailure and cancels the parent batch if there is
                            // one.
                            if (values[0] >= 0) {
                                futureResult.onProgress(path, externalParams, values[0]);
                            } else {
                                // values[0] is the error code
                                futureResult.onFailure(path, externalParams, values[0]);
                                // Cancel the main task
                                if (parentTask != null) {
                                    parentTask.cancel(true);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onPostExecute(Result loadedResult) {
                        // A null result does not call onFinishLoading; failures are only seen
                        // through onFailure.
                        if (loadedResult != null && futureResult != null) {
                            futureResult.onFinishLoading(path, externalParams, loadedResult);
                        }
                    }
                };
                mExecutor.getTaskExecutor(priority).execute(toRet);
            }
        }
        return toRet;
    }


    /**
    * Download asynchronously an object from the url prefix, skipping the memory cache, the
    * disk cache and the application assets
    *
    * @param priority
    *            The execution priority, see FLAG_ static value
    * @param urlPrefix
    *            Remote URL prefix to pull assets from
    * @param path
    *            The path to the object
    * @param externalParams
    *            External parameters that will be sent back to the parser
    * @param futureResult
    *            The listener who will handle the progress/errors/return of the parser
    * @return The task that is waiting to be executed
    */
    public <CallbackParams, Result> Task<String, Integer, Result> download(
            Class<Result> classOfObjectToParse, int priority,
            final String urlPrefix, final String path, final CallbackParams externalParams,
            final LoaderListener<CallbackParams, Result> futureResult) {

        Task<String, Integer, Result> toRet = null;
        if (path != null) {
            final Parser<Result> parser = getParser(classOfObjectToParse);
            toRet = new Task<String, Integer, Result>() {
                @Override
                protected void onPreExecute() {
                    if (futureResult != null) {
                        futureResult.onStartLoading(path, externalParams);
                    }
                }

                @Override
                protected Result doInBackground(String... params) {
                    // Passing true forces the network and skips every local source, unlike
                    // loadAsync.
                    return loadSync(parser, parser.getRetryCount(), urlPrefix, path,
                            externalParams, this, true);
                }

                @Override
                public void onProgressUpdate(Integer... values) {
                    // a negative progress value signals an error
                    if (futureResult != null) {
                        if (values[0] >= 0) {
                            futureResult.onProgress(path, externalParams, values[0]);
                        } else {
                            // values[0] is the error code
                            futureResult.onFailure(path, externalParams, values[0]);
                        }
                    }
                }

                @Override
                protected void onPostExecute(Result loadedResult) {
                    if (loadedResult != null && futureResult != null) {
                        futureResult.onFinishLoading(path, externalParams, loadedResult);
                    }
                }
            };
            mExecutor.getTaskExecutor(priority).execute(toRet);
        }
        return toRet;
    }


    /**
     * Load asynchronously every objects from the local directory of the device. If the parser allow
     * it and the file is not present in the local directory it will be automatically pulled from
     * the url prefix and cached localy for future use of this particular class type
     * <p>
     * This version do not consider any possible granularity to the underlying parser provider and
     * assume the parser for class classOfObjectToParse exist in the assets.registerParser(...)
     * methods and can adequately parse to your object
     * </p>
     *
     * @param classOfObjectToParse
     *            The class type that is return by the underlying parser
     * @param urlPrefix
     *            Remote URL prefix to pull assets from
     * @param paths
     *            Array of paths to retrieve
     * @param externalParams
     *            External parameters that will be sent back to the parser or passed through the
     *            futureResult progress/errors
     * @param futureResult
     *            next step on the completion of all object load
     */
    public <CallbackParams, Result> void loadMultipleAsync(Class<Result> classOfObjectToParse,
            String urlPrefix, List<String> paths, List<CallbackParams> externalParams,
            final MultipleLoaderListener<CallbackParams, Result> futureResult) {
        List<Class<Result>> classes = new ArrayList<Class<Result>>();
        for (int ii = 0; ii < paths.size(); ii++) {
            classes.add(classOfObjectToParse);
        }

        loadMultipleAsync(classes, urlPrefix, paths, externalParams, futureResult);
    }

    /**
     * Load asynchronously every objects from the local directory of the device. If the parser allow
     * it and the file is not present in the local directory it will be automatically pulled from
     * the url prefix and cached localy for future use of this particular class type
     *
     * @param classesOfObjectToParse
     *            The list of classes type that is return by the underlying parser, must match
     *            strictly the order with path list
     * @param urlPrefix
     *            Remote URL prefix to pull assets from
     * @param paths
     *            Array of paths to retrieve
     * @param externalParams
     *            External parameters that will be sent back to the parser or passed through the
     *            multiListener progress/errors
     * @param multiListener
     *            next step on the completion of all object load
     */
    @SuppressWarnings("unchecked")
    public <CallbackParams, Result> void loadMultipleAsync(List<Class<Result>> classesOfObjectToParse,
            final String urlPrefix, final List<String> paths, final List<CallbackParams> externalParams,
            final MultipleLoaderListener<CallbackParams, Result> multiListener) {
        final List<Class<Result>> classesToParse = classesOfObjectToParse;
        // The batch coordinator runs on the serial queue so that its blocking wait does not hold a
        // worker of the default queue, where the child loads run.
        final ITaskExecutor executor = mExecutor.getTaskExecutor(FLAG_SERIAL);

        // One count per path, so the latch only reaches zero after every path has reported
        // onFinishLoading; a path that fails or is cancelled never counts down and the wait below
        // runs to its timeout instead.
        final CountDownLatch latch = new CountDownLatch(paths.size());
        final HashMap<String, Result> map = new HashMap<String, Result>(paths.size());

        final LoaderListener<CallbackParams, Result> o = new LoaderListener<CallbackParams, Result>() {
            private volatile boolean started;

            @Override
            public void onStartLoading(final String path, final CallbackParams loadingParams) {
                started = true;
            }

            @Override
            public void onProgress(final String path, final CallbackParams loadingParams, final Integer progress) {
            }

            @Override
            public void onFinishLoading(final String path, final CallbackParams loadingParams, final Result result) {
                // started is cleared by onFailure, so after a failure later completions still fill
                // the map but no longer send progress to the multi listener.
                if (started) {
                    if (multiListener != null) {
                        // The count is read before countDown, so it reports how many paths were
                        // still outstanding including this one, counting down from paths.size() to
                        // 1.
                        multiListener.onProgress(paths, externalParams, (int) latch.getCount());
                    }
                }
                // Results are keyed by path, so duplicate paths share one entry while still
                // counting the latch down once each.
                synchronized (map) {
                    map.put(path, result);
                }
                latch.countDown();
            }

            @Override
            public void onFailure(final String path, final CallbackParams loadingParams, final int errorCode) {
                if (multiListener != null) {
                    // The child's own error code is not passed on; the multi listener always gets
                    // -1.
                    multiListener.onFailure(paths, externalParams, -1);
                }
                started = false;
            }
        };
        final Task<String, Integer, HashMap<String, Result>> parentTask = new Task<String, Integer, HashMap<String, Result>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (multiListener != null) {
                    multiListener.onStartLoading(paths, externalParams);
                }
            }

            @Override
            protected HashMap<String, Result> doInBackground(String... params) {
                HashMap<String, Result> toRet = null;
                for (int jj = 0; jj < paths.size(); jj++) {
                    CallbackParams localParams = null;
                    // A params list shorter than paths is allowed; the paths beyond its end are
                    // loaded with null params.
                    if (externalParams != null && externalParams.size() > jj) {
                        localParams = externalParams.get(jj);
                    }
                    // The class list is read by index alongside paths, so it must be at least as
                    // long as paths and in the same order, or get(jj) throws or the wrong parser
                    // is used.
                    Parser<Result> parser = (Parser<Result>) mParsers.get(classesToParse.get(jj));
                    // Each child is linked to this task, so a negative progress from any child
                    // cancels the whole batch; the children run on the default queue, not the
                    // serial one this task runs on.
                    loadAsync(this, parser, FLAG_DEFAULT, urlPrefix, paths.get(jj), localParams, o);
                }

                try {
                    int millis = CONNECT_TIMEOUT;
                    // The overall wait grows with the batch, CONNECT_TIMEOUT per path, so three
                    // paths wait at most 3 * 5000 = 15000 ms; a timeout is not reported, and the
                    // map is returned with whatever results arrived.
                    latch.await(paths.size() * millis, TimeUnit.MILLISECONDS);
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                    return toRet;
                }
                toRet = map;

                return toRet;
            }

            @Override
            public void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(HashMap<String, Result> loadedResults) {
                if (multiListener != null && loadedResults != null) {
                    // The shared map is passed rather than loadedResults; both are the same object
                    // whenever loadedResults is not null.
                    multiListener.onFinishLoading(paths, externalParams, map);
                }
            }
        };

        executor.execute(parentTask);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // Utils Methods
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @return the thread pool to execute tasks
     */
    public ITaskExecutor getTaskExecutor(int priority) {
        return mExecutor.getTaskExecutor(priority);
    }

    /**
     * @return the Default cache directory
     */
    public String getDefaultCacheDirectory() {
        // Directories are tried in order: the external cache dir, then the conventional external
        // path, then a cache folder beside the databases directory; an empty string is returned
        // when none can be created.
        File cacheDir = mContext.getExternalCacheDir();
        if (cacheDir == null) {
            // fall back to the conventional cache path on external storage
            cacheDir = new File(Environment.getExternalStorageDirectory().getPath()
                    + "/Android/data/" + mContext.getPackageName() + "/cache/");
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                cacheDir = null;
            }
        }

        if (cacheDir == null) {
            // fall back to a cache folder inside the application data directory
            cacheDir = mContext.getDatabasePath("whatever").getParentFile();
            if (cacheDir != null) {
                cacheDir = new File(cacheDir.getParentFile() + "/cache/");
            }

            if (cacheDir != null && !cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    cacheDir = null;
                }
            }
        }

        String cacheDirectory;
        if (cacheDir == null) {
            Log.e(TAG, "Cache Directory not available");
            cacheDirectory = "";
        } else {
            cacheDirectory = cacheDir.getAbsolutePath() + "/";
        }

        return cacheDirectory;
    }

    public String getDefaultFilesDirectory() {
        String filesDirectory;
        // Same fallback order as the cache directory, but for the files folder.
        File filesDir = mContext.getExternalFilesDir(null);
        if (filesDir == null) {
            // fall back to the conventional files path on external storage
            filesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + mContext.getPackageName()
                    + "/files/");
            if (!filesDir.exists() && !filesDir.mkdirs()) {
                filesDir = null;
            }
        }

        if (filesDir == null) {
            // fall back to a files folder inside the application data directory
            filesDir = mContext.getDatabasePath("whatever").getParentFile();
            if (filesDir != null) {
                filesDir = new File(filesDir.getParentFile() + "/files/");
            }

            if (filesDir != null && !filesDir.exists()) {
                if (!filesDir.mkdirs()) {
                    filesDir = null;
                }
            }
        }

        if (filesDir == null) {
            Log.e(TAG, "File Directory not available");
            filesDirectory = "";
        } else {
            filesDirectory = filesDir.getAbsolutePath() + "/";
        }

        return filesDirectory;
    }

    /**
     * Clear the in-memory LRUCache for the supplied parser type
     */
    public void clearLRUCache(Class<?> clazz) {
        Parser<?> parser = mParsers.get(clazz);
        if (parser != null) {
            parser.clearLRUCache();
        }
    }

    /**
     * Clear the in-disk cache for the supplied parser type on a background thread
     */
    public void clearDiskCache(Class<?> clazz) {
        final Parser<?> parser = mParsers.get(clazz);
        if (parser != null) {
            // Clearing the disk can be slow, so it runs on a fresh thread and returns before it
            // finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    parser.clearDiskCache();
                }
            }).start();
        }
    }

    /**
     * Return the availability of this file, -1 if it is not available
     *
     * @param file
     */
    public int isAvailable(Class<?> clazz, String file) {
        if (file == null) {
            return -1;
        }
        Parser<?> parser = mParsers.get(clazz);
        if (parser != null) {
            int ret = parser.isAvailable(file);
            // -1 from the parser means unknown locally, so the bundled assets are checked next; an
            // asset that opens counts as available with 1.
            if (ret != -1)
                return ret;
        }
        AssetManager mgr = mContext.getAssets();
        InputStream is = null;
        try {
            is = mgr.open(file);
            return 1;
        } catch (IOException e) {
            return -1;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Return file availability to the AvailabilityListener interface
     * @param file
     * @param listener
     */
    public void isAvailable(final String file, final AvailabilityListener listener) {
        if (listener == null)
            return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The check always uses the File parser, whatever type the caller will load.
                int ret = isAvailable(File.class, file);
                listener.isAvailable(ret);
            }
        }).start();
    }

    /**
     * Interrupt the default task queue, see purgeQueue(int)
     */
    public void purgeQueue() {
        purgeQueue(FLAG_DEFAULT);
    }

    /**
     * Remove all pending from queue and interupt the curent task coresponding to the given flag,
     * call with interupt()
     *
     * @param flag
     */
    public void purgeQueue(int flag) {
        ITaskExecutor queue = getTaskExecutor(flag);
        queue.interrupt();
    }

    public void useWriteToDiskCache(boolean useSdcard) {
        // Turning this off stops both the raw download to disk and the write after parsing; memory
        // caching is unaffected.
        writeToDiskCache = useSdcard;
    }
}
