/*
 * Queues URL and cache pairs, hashes each asset with MD5 on one low-priority background thread,
 * and hands every hex digest to the Indexer's push list. check() stores the pair in a concurrent
 * map and starts a worker only while the volatile checking flag is clear. The worker drains the
 * map, removing each entry before it is processed. For each URL the bundled asset at the same path
 * is hashed first, and the DiskCache copy is hashed only when that fails. recordDigest does the
 * hashing and hex formatting for both paths.
 */
package jp.talveren.assetloader.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.talveren.assetloader.cache.DiskCache;
import jp.talveren.assetloader.index.Indexer;

public class Md5Checker {
    private final static String TAG = Md5Checker.class.getCanonicalName();
    
    private final Context context;
    private final Indexer indexer;

    /**
     * Set before a worker starts and cleared once it has drained the map; volatile so the worker's
     * reset is seen by threads calling check().
     */
    volatile boolean checking;
    /**
     * Keyed by URL, so a second check() for the same URL before the worker reaches it replaces the
     * cache instead of queueing a duplicate.
     */
    final ConcurrentHashMap<String, DiskCache<?>> pending;
    
    public Md5Checker(Context context, Indexer indexer) {
        this.context = context;
        this.indexer = indexer;
        this.pending = new ConcurrentHashMap<String, DiskCache<?>>();
    }

    public void check(DiskCache<?> cache, String url) {
        if (cache == null || url == null) {
            return;
        }
        pending.put(url, cache);
        // Spawn a thread to process files from disk,
        // if one is not running already.
        if (!checking && pending.size() > 0) {
            checking = true;
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (Iterator<Map.Entry<String, DiskCache<?>>> it = pending.entrySet().iterator(); it.hasNext();) {
                        Map.Entry<String, DiskCache<?>> entry = it.next();
                        DiskCache<?> cache = entry.getValue();
                        String url = entry.getKey();
                        // Removing the entry before hashing lets a later check() for the same URL
                        // queue it again.
                        it.remove();
                        if (url != null) {
                            checkCachedFile(cache, url);
                        }
                    }

                    // Mark the check thread as finished
                    checking = false;
                }
            }, "md5Check");

            // Hashing reads whole files, so the lowest priority lets other threads go first.
            t.setPriority(Thread.MIN_PRIORITY);

            // Start the check thread
            t.start();
        }
        
    }

    /**
     * Record the digest of the bundled asset, or else of the cached copy.
     */
    private void checkCachedFile(final DiskCache cache, final String url) {
        // A bundled asset wins: the cached copy is read only when loadAssetDigest returns false.
        if (loadAssetDigest(url)) {
            return;
        }

        InputStream assetInStream = null;
        try {
            if(cache != null){
                assetInStream = cache.openInputstream(url);

                if(assetInStream != null){
                    recordDigest(assetInStream, url);
                }
            }
        } catch (IOException readIOException) {
            // Swallow.
        } finally {
            try {
                // Catching Exception also absorbs the NullPointerException raised when no stream
                // was opened.
                assetInStream.close();
            } catch (Exception ignore) {
            }
        }        
    }

    final boolean loadAssetDigest(final String url) {
        AssetManager assetManager = context.getAssets();
        InputStream assetInStream = null;
        try {
            String path = url;
            // AssetManager paths are relative to the assets root, so leading slashes are stripped;
            // for example "//img/a.png" opens "img/a.png", but the digest is still recorded under
            // the original url.
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            assetInStream = assetManager.open(path);
            if (assetInStream == null) {
                return false;
            } else {
                recordDigest(assetInStream, url);
            }
        } catch (IOException ioe) {
            // Any IOException, whether from opening or from reading in recordDigest, returns false
            // so the caller falls back to the cache.
            return false;
        } finally {
            try {
                assetInStream.close();
            } catch (Exception ignore) {
            }
        }

        return true;
    }

    final void recordDigest(InputStream assetInStream, String url) throws IOException {
        DigestInputStream dis = null;
        MessageDigest md5Digest = null;
        try {
            md5Digest = MessageDigest.getInstance("MD5");
            dis = new DigestInputStream(assetInStream, md5Digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (dis != null) {
            while (dis.read() != -1);

            if (md5Digest != null) {
                // Signum 1 keeps the number non-negative, but toString(16) drops leading zeros; a
                // digest starting with 0x0a gives 31 characters, and the loop below prepends one
                // zero to reach 32.
                String md5DigestString = new BigInteger(1, md5Digest.digest()).toString(16);
                // edge case pad out with the proper number of zeros.
                while (md5DigestString.length() < 32) {
                    md5DigestString = "0" + md5DigestString;
                }
                // The padded hex string is pushed under the url as given, not the stripped asset
                // path.
                indexer.addToPushList(url, md5DigestString);
            }
        }
    }
}
