/*
 * Keeps MD5 sums of cached assets in a local database and compares them with a reference database
 * built from a downloaded index file. downloadIndex fetches that file and moves it to its database
 * name; setReferenceDatabase opens it in the background. Downloads add computed sums to pushItems,
 * and callers add paths to verify to checkItems. updateLists starts one background thread that
 * drains both maps every five seconds: it writes pushed sums into the local database and
 * re-downloads any checked asset whose local sum differs from the reference sum.
 */
package jp.talveren.assetloader.index;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.talveren.assetloader.AssetLoader;
import jp.talveren.assetloader.LoaderListener;
import jp.talveren.assetloader.Parser;
import jp.talveren.assetloader.cache.DiskCache;
import jp.talveren.assetloader.concurrent.ITaskExecutor;
import jp.talveren.assetloader.index.database.LocalDatabase;
import jp.talveren.assetloader.index.database.ReferenceDatabase;
import jp.talveren.assetloader.index.model.CheckItem;
import jp.talveren.assetloader.index.model.IndexRow;
import jp.talveren.assetloader.types.SQLiteFile;
import jp.talveren.assetloader.types.SQLiteFileParser;
import jp.talveren.assetloader.util.Md5Checker;

public class Indexer {

    static final String                          TAG;

    // MD5 CHECKER
    final ConcurrentHashMap<String, CheckItem>   checkItems;
    /**
     * Maps asset path to the MD5 hex string computed while it was downloaded.
     */
    final ConcurrentHashMap<String, String>       pushItems;
    /**
     * True while a drain thread runs. It keeps updateLists and needUpdate from starting or asking
     * for a second one.
     */
    volatile boolean                             updating;

    final Md5Checker                       md5Checker;
    String                              referenceFilename;
    String                              referenceTablename;
    /**
     * Written on an executor thread and read on others, hence volatile. It stays null until a
     * database has opened successfully.
     */
    volatile ReferenceDatabase            referenceDatabase;
    /**
     * In-memory row for the index file itself. It lets getReference answer for that path before
     * any reference database exists.
     */
    IndexRow                                reference;
    final LocalDatabase                        localDatabase;

    final AssetLoader                                  loader;
    final Context                                 context;

    static {
        TAG = Indexer.class.getCanonicalName();
    }

    public Indexer(AssetLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
        checkItems = new ConcurrentHashMap<String, CheckItem>();
        pushItems = new ConcurrentHashMap<String, String>();
        md5Checker = new Md5Checker(context, this);
        localDatabase = new LocalDatabase(this.context);
        // The local database stays open for this object's lifetime and is closed in finalize.
        localDatabase.open();
    }

    public void setReferenceDatabase(ITaskExecutor taskExecutor, String indexFileFullUrl, String tablename) {
        referenceFilename = SQLiteFileParser.getDatabaseFilename(indexFileFullUrl);
        referenceTablename = tablename;
        
        taskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                Log.i(TAG, "Start loading the Reference database ");
                if (referenceFilename != null && referenceTablename != null) {
                    // The database is opened into a local first and published only after open
                    // succeeds, so readers never see an unopened instance. On SQLiteException the
                    // field keeps its previous value.
                    ReferenceDatabase tempReference =
                            new ReferenceDatabase(context, referenceFilename, referenceTablename);
                    try {
                        tempReference.open();
                        referenceDatabase = tempReference;
                    } catch (SQLiteException e) {

                    }
    
                }
                
            }
            
        });
    }

    public void downloadIndex(ITaskExecutor taskExecutor, final String prefixUrl, final String path, final String md5,
            final IndexListener listener) {
        LoaderListener downloadListener = new LoaderListener() {

            @Override
            public void onStartLoading(String path, Object callbackParams) {
                // do nothing
            }

            @SuppressWarnings({ "unchecked", "rawtypes" })
            @Override
            public void onFinishLoading(String path, Object callbackParams, Object result) {
                // The index is downloaded under its plain path and then renamed to the filename
                // that setReferenceDatabase derives from the same URL.
                String databaseFilename = SQLiteFileParser.getDatabaseFilename(path);
                ((SQLiteFileParser) loader.<File>getParser(SQLiteFile.class)).getDiskCache().moveFile(
                        path, databaseFilename);

                if (listener != null) {
                    listener.onIndexLoaded();
                }
            }

            @Override
            public void onProgress(String url, Object callbackParams, Integer progress) {
                // do nothing
            }

            @Override
            public void onFailure(String url, Object callbackParams, int errorCode) {
                Log.e(TAG, "Failed to download the index file");
            }

        };
        
        final LoaderListener loaderListener = downloadListener;
        
        taskExecutor.execute(new Runnable() {

            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                
                // Setting this before the download lets getReference supply the expected MD5 for
                // the index path itself, which IndexingDownloadFileCallable appends to the request
                // URL.
                reference = new IndexRow();
                reference.mMd5 = md5;
                reference.mPath = path;
                
                loader.download(SQLiteFile.class, 0, prefixUrl, path, listener, loaderListener);
                
            }
            
        });

    }

    /**
     * Matches the index file's own path case-insensitively first. Otherwise it looks the path up
     * in the reference database, and returns null when neither has it.
     */
    public IndexRow getReference(String path) {
        IndexRow localReference = null;
        if (reference != null && path != null
                && path.equalsIgnoreCase(reference.mPath)) {
            localReference = reference;
        } else {
            if (referenceDatabase != null) {
                localReference = referenceDatabase.get(path);
            }
        }
        return localReference;
    }

    public void clear() {
        if (localDatabase != null) {
            localDatabase.clear();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (localDatabase != null) {
            localDatabase.close();
        }
        if (referenceDatabase != null) {
            referenceDatabase.close();
        }
        super.finalize();
    }

    /**
     * Calls with any null argument are ignored.
     */
    public void addToCheckList(String prefixUrl, String path, Parser<?> parser) {
        if (prefixUrl != null && path != null && parser != null) {
            checkItems.put(path, CheckItem.getInstance(prefixUrl, path, parser));
        }
    }

    public void addToPushList(String path, String md5sum) {
        if (path != null && md5sum != null) {
            pushItems.put(path, md5sum);
        }
    }

    public void updateLists() {
        // A new thread starts only when none is running and at least one list has entries.
        if (!updating && (pushItems.size() > 0 || checkItems.size() > 0)) {
            updating = true;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Keeps looping while either map is non-empty, so entries added during a pass
                    // are handled in a later one.
                    while (pushItems.size() > 0 || checkItems.size() > 0) {
                        try {
                            // The five second sleep comes before each pass, which batches entries
                            // added in quick succession.
                            Thread.sleep(5000);
                        } catch (InterruptedException e2) {
                        }
                        
                        if (pushItems.size() > 0) {
                            Iterator<Map.Entry<String, String>> iterator = pushItems.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, String> item = iterator.next();
                                String md5sum = pushItems.get(item.getKey());
                                String path = item.getKey();
                                if (path != null && md5sum != null) {
                                    ContentValues row = new ContentValues();
                                    row.put("path", path);
                                    row.put("md5", md5sum);

                                    // This is an upsert: the row is updated if it exists and
                                    // inserted if no row was updated.
                                    if (!localDatabase.update(row)) {
                                        localDatabase.put(row);
                                    }
                                }
                                iterator.remove();
                            }
                        }
                        
                        if (checkItems.size() > 0) {
                            Iterator<Map.Entry<String, CheckItem>> iterator = checkItems.entrySet().iterator();
                            // Without a loaded reference database there is nothing to compare
                            // against, so pending checks are discarded at the else branch.
                            if (referenceDatabase != null) {

                                while (iterator.hasNext()) {
                                    CheckItem item = iterator.next().getValue();
                                    // The entry is removed before it is processed, so each check
                                    // runs once even if it triggers a download.
                                    iterator.remove();
                                    String localMd5 = null;
                                    String referenceMd5 = null;
    
                                    IndexRow localRow = localDatabase.get(item.path);
    
                                    if (localRow != null) {
                                        localMd5 = localRow.mMd5;
                                    }
    
                                    // The sums are compared ignoring case, so "ab12" and "AB12"
                                    // match and nothing is downloaded. A re-download happens only
                                    // when both sums exist and differ.
                                    if (localMd5 != null) {
                                        IndexRow referenceRow = referenceDatabase.get(item.path);
    
                                        if (referenceRow != null) {
                                            referenceMd5 = referenceRow.mMd5;
                                            if (referenceMd5 != null
                                                    && !localMd5.equalsIgnoreCase(referenceMd5)) {
                                                loader.download(File.class, 1, item.prefixUrl, item.path, null, null);
                                            }
                                        }
                                    } else {
                                        // no cached asset so let's put it
                                        // in the list
                                        DiskCache d = null;
                                        // For an asset with no stored sum, the Md5Checker is given
                                        // the parser's disk cache, or null when the item has no
                                        // parser.
                                        if (item != null && item.parser != null) {
                                            d = item.parser.getDiskCache();
                                        }
                                        md5Checker.check(d, item.path);
                                    }
    
                                    // Both pooled objects are returned only after the last use of
                                    // their fields.
                                    if (localRow != null) {
                                        localRow.recycle();
                                    }
                                    
                                    if (item != null) {
                                        item.recycle();
                                    }
                                }
                            } else {
                                checkItems.clear();
                            }
                        }

                    }
                    // Reset only after both maps were seen empty, so a later updateLists call can
                    // start a new thread.
                    updating = false;
                }

            }).start();
        }
    }

    /**
     * Asks for a drain only when no thread is running and a list holds more than 10 entries: 11
     * pushed sums give true, 10 give false.
     */
    public boolean needUpdate() {
        boolean needUpdate = (!updating && (pushItems.size() > 10 || checkItems.size() > 10)) ? true
                : false;
        return needUpdate;
    }

}
