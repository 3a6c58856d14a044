/*
 * Holds parsed assets in memory under their URL in an LruCache. Its capacity is one eighth of the
 * maximum heap, counted in kilobytes. Each entry is weighed by the abstract getSizeOf.
 * RecyclingBitmapDrawable values are flagged as cached while they are held and unflagged when they
 * leave.
 */
package jp.talveren.assetloader.cache;

import android.support.v4.util.LruCache;

import jp.talveren.assetloader.concurrent.Task;
import jp.talveren.assetloader.interfaces.AssetCache;
import jp.talveren.assetloader.types.RecyclingBitmapDrawable;

/**
 * A memory cache backed by an LruCache
 * 
 */
public abstract class Cache<V> implements AssetCache<V>{

    private final int cacheFraction=8;
    private final int cacheSize;
    private final int kilobyte=1024;
    private LruCache<String, V> lruCache;
    /**
     * Example: a 256 MB heap gives maxKb 262144 and cacheSize 32768. Field initializers run before
     * the constructor body, so maxKb is already set when cacheSize is computed.
     */
    final int maxKb=(int) (Runtime.getRuntime().maxMemory()/kilobyte);
    private final static String TAG = Cache.class.getCanonicalName();
    
    public Cache() {
        cacheSize=maxKb/cacheFraction;
        lruCache=new LruCache<String, V>(cacheSize) {
            @Override
            protected int sizeOf(String key, V item) {
                return getSizeOf(item);
            }
            
            // Called on eviction, explicit removal, evictAll and replacement, so a drawable's
            // cached flag is cleared however it leaves.
            @Override
            protected void entryRemoved(boolean evicted, String key,
                    V oldValue, V newValue) {
                if(oldValue instanceof RecyclingBitmapDrawable) {
                    ((RecyclingBitmapDrawable) oldValue).setIsCached(false);
                }
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    /**
     * When the URL is already present, the existing value is kept and the new one is neither
     * stored nor flagged.
     */
    @Override
        public <CallbackParams> void  addToCache(String url, CallbackParams callbackParams, V value) {
            if(getFromCache(url,callbackParams,null)==null) {
                if(value instanceof RecyclingBitmapDrawable) {
                    ((RecyclingBitmapDrawable) value).setIsCached(true);
                }
                lruCache.put(url, value);
                
            }
        }
        
        /**
         * callbackParams and task are ignored. LruCache.get also marks the entry as most recently
         * used.
         */
        @Override
        public <CallbackParams> V getFromCache(String url, CallbackParams callbackParams, Task<String, Integer, V> task) {
            return lruCache.get(url);
        }
        
        @Override
        public void deleteInCache(String url) {
            lruCache.remove(url);
        }

    @Override
    public void clear() {
        lruCache.evictAll();
    }

    public abstract int getSizeOf(V item);
    
    /**
     * Goes through get, so this check also refreshes the entry's recency.
     */
    @Override
    public boolean isInCache(String url) {
        return getFromCache(url, null, null)!=null;
    }
}
