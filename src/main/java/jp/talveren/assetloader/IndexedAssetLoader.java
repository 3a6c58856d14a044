/*
 * Wraps the asset loader so that every synchronous load is also recorded with an Indexer, which
 * uses a downloaded index file to decide which cached assets are still needed. loadIndex downloads
 * the index only when the stored MD5 differs from the given one. After the index is in place, it
 * always runs the same three steps: onIndexLoaded, setting the reference database, and
 * verifyUsedAssets.
 */
package jp.talveren.assetloader;

import android.content.Context;
import android.content.SharedPreferences;

import jp.talveren.assetloader.concurrent.Task;
import jp.talveren.assetloader.index.IndexListener;
import jp.talveren.assetloader.index.Indexer;
import jp.talveren.assetloader.index.IndexingDownloader;

/**
 * Download and load assets and depend on Index file to clean disk cache.
 */
public class IndexedAssetLoader extends AssetLoader {

    private final static String TAG = IndexedAssetLoader.class.getSimpleName();
    final SharedPreferences prefs;
    protected Indexer mIndexer;

    /**
     * The Indexer is built before the IndexingDownloader because the downloader is handed
     * mIndexer, so downloads go through the index.
     */
    public IndexedAssetLoader(Context context) {
        super(context);
        mIndexer = new Indexer(this, context);
        prefs = context.getSharedPreferences("IndexedAssetLoader", Context.MODE_PRIVATE);
        mDownloader = new IndexingDownloader(getTaskExecutor(4), mIndexer);

    }

    /**
     * The MD5 comparison ignores case, and a missing preference always forces a download. The new
     * md5 is saved only inside the listener callback, so the skip branch is taken only after a
     * download has reached onIndexLoaded.
     */
    public void loadIndex(String prefixUrl,final String indexFileFullUrl,final String tablename,final String md5) {
        String ifModified = prefs.getString("MD5",null);
        if (ifModified == null || !ifModified.equalsIgnoreCase(md5)) {
            mIndexer.downloadIndex(getTaskExecutor(0),prefixUrl,indexFileFullUrl, md5, new IndexListener() {
                @Override
                public void onIndexLoaded() {
                    prefs.edit().putString("MD5", md5).commit();
                    IndexedAssetLoader.this.onIndexLoaded();
                    mIndexer.setReferenceDatabase(getTaskExecutor(0), indexFileFullUrl, tablename);
                    verifyUsedAssets();
                }
            });
        } else {
            onIndexLoaded();
            mIndexer.setReferenceDatabase(getTaskExecutor(0), indexFileFullUrl, tablename);
            verifyUsedAssets();
        }
    }

    /**
     * Empty hook for subclasses. It runs before the reference database is set.
     */
    protected  void onIndexLoaded() {

    }

    /**
     * Does nothing when no parser is registered for resultType. Otherwise it clears the parser's
     * disk files and then the indexer on a new background thread.
     */
    @Override
    public void clearDiskCache(Class<?> resultType) {
        final Parser parser = mParsers.get(resultType);
        if(parser != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    parser.clearDiskCache();
                    mIndexer.clear();
                }
            }).start();
        }
    }

    /**
     * A null loadUrl returns null before anything is registered. Every other load is added to the
     * indexer's check list, even when the result is null.
     */
    @Override
    protected <CallbackParams,Result> Result loadSync(Parser<Result> parser,
            int cacheLevel,
            String callbackUri,
            String loadUrl,
            CallbackParams callbackParams,
            Task<String, Integer, Result> task,boolean overwriteIfExist) {
        Result finalResult = null;
        if(loadUrl == null) {
            return null;
        }
        finalResult = super.loadSync(parser, cacheLevel, callbackUri, loadUrl, callbackParams, task,overwriteIfExist);
        mIndexer.addToCheckList(callbackUri, loadUrl, parser);
        if(mIndexer.needUpdate()) {
            verifyUsedAssets();
        }
        return finalResult;
    }
    

    protected void verifyUsedAssets() {
        mIndexer.updateLists();
    }
    
}
