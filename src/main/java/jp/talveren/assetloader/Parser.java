package jp.talveren.assetloader;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.talveren.assetloader.cache.Cache;
import jp.talveren.assetloader.cache.DiskCache;
import jp.talveren.assetloader.concurrent.Task;
import jp.talveren.assetloader.diskstats.DiskStats;

/**
 * Parse assets to create exploitable object from inputstreams
 */
public abstract class Parser<Result> {

    private static final String TAG = Parser.class.getSimpleName();
    /**The lruCache which stores references to parsed assets*/
    protected Cache<Result> mCache;
    /**The disk cache which stores assets on disk*/
    public DiskCache<Result> mDiskCache;
    /**The metadata about disk storage for this kind of assets */
    public DiskStats mDiskStats;
    private int retryCount;

    /**
     * Create a parser without any disk cache
     */
    public Parser() {
        // Without a directory the disk cache never reads or writes, and mDiskStats stays null.
        initCaches(null);
        retryCount = 0;
    }

    /**
     * Create a parser with disk Cache and DiskStats
     * @param cacheDirectory
     */
    public Parser(String cacheDirectory) {
        initCaches(cacheDirectory);
        retryCount = 0;
        // DiskStats is only created when a cache directory is given; callers must handle null for
        // directory-less parsers.
        mDiskStats = new DiskStats(cacheDirectory);
    }

    private void initCaches(String cacheDirectory) {
        // The memory cache sizes entries through the parser's getSizeOf, so subclasses control LRU
        // accounting.
        mCache=new Cache<Result>(){

            /**
             * Uses the parser implementation of the Cache sizeOf(Result item) function
             */
            @Override
            public int getSizeOf(Result item) {
                return Parser.this.getSizeOf(item);
            }

        };
        mDiskCache=new DiskCache<Result>(cacheDirectory) {
            @Override
            public  <CallbackParams> void writeToFile(String loadUrl,CallbackParams callbackParams, OutputStream outputStream,
                    Result result) {
                Parser.this.write(loadUrl, callbackParams, outputStream, result);
            }

            @Override
            public <CallbackParams> Result readFromFile(String loadUrl,CallbackParams callbackParams,InputStream inputStream) throws IOException {
                // 2: read from the disk cache
                return Parser.this.read(2,loadUrl, callbackParams, inputStream);
            }
        };
    }

    /**
     * Clear the lruCache
     */
    public void clearLRUCache() {
        Log.i(TAG, "Clearing LRU cache");
        mCache.clear();
    }

    /**
     * Clear the disk Cache
     */
    public void clearDiskCache() {
        Log.i(TAG, "Clearing disk cache :");
        mDiskCache.clear();
    }

    /**
     * Clear both memory and disk cache at a particular Url
     * @param subUrl
     */
    public void clear(String subUrl) {
        if(subUrl != null) {
            mCache.deleteInCache(subUrl);
            mDiskCache.deleteInCache(subUrl);
        }
    }
    /**
     * Clear both memory and disk cache at the url updated from the callback params
     * @param subUrl
     */
    public <CallbackParams> void clear(String subUrl,CallbackParams callbackParams) {
        if(subUrl != null) {
            // The key is transformed by updatedPath, so clearing must use the same callbackParams
            // used when the asset was stored.
            String updatedUri = updatedPath(subUrl, callbackParams);
            mCache.deleteInCache(updatedUri);
            mDiskCache.deleteInCache(updatedUri);
        }
    }

    /**
     * Get the asset from the LRUCache
     * @param subUrl the url of the asset
     * @return null if the asset is not in cache or not load, else return the asset
     */
    public <CallbackParams> Result getFromCache(String subUrl,CallbackParams callbackParams) {
        return getFromCache(subUrl,callbackParams,null);
    }

    /**
     * Get the asset
     * @param subUrl the url of the asset
     * @param task the targeted task
     * @return null if the asset is not in memory
     */
    public Result getFromCache(String subUrl, Task<String, Integer, Result> task) {
        return getFromCache(subUrl,null,task);
    }

    /**
     * Get the asset
     * @param subUrl the url of the asset
     * @param task the targeted task
     * @return null if the asset is not in memory
     */
    public <CallbackParams> Result getFromCache(String subUrl,CallbackParams callbackParams, Task<String, Integer, Result> task) {
        Result result = null;
        if (subUrl != null) {
            String updatedUri = updatedPath(subUrl, callbackParams);
            result=mCache.getFromCache(updatedUri, callbackParams, task);
            if(result!=null) {
                Log.i(TAG, "Loaded from Cache " + updatedUri);
            }
        }
        return result;

    }

    /**
     * Get the asset from the sdcard
     * @param subUrl the url of the asset
     * @param task the targeted task
     * @return null if the asset is not on disk
     */
    public <CallbackParams> Result getFromDiskCache(String subUrl,CallbackParams callbackParams,Task<String, Integer, Result> task) {
        Result result=null;
        if (subUrl != null) {
            String updatedUri = updatedPath(subUrl, callbackParams);
            result=mDiskCache.getFromCache(updatedUri,callbackParams, task);
        }
        return result;
    }

    /**
     * Add an asset at an url in memory
     * @param subUrl
     * @param result
     */
    public <CallbackParams> void addToCache(String subUrl, CallbackParams callbackParams, Result result) {
        if (subUrl != null && result != null) {
            
            String updatedUri = updatedPath(subUrl, callbackParams);
            mCache.addToCache(updatedUri, callbackParams, result);
        }
    }
    
    public <CallbackParams> void writeToDiskCache(String updatedUri, CallbackParams callbackParams, InputStream inputStream)
            throws IOException {
        // Data is first written under a "_tmp" name, so a partly written file never appears under
        // the real key.
        String tmpUri = updatedUri + "_tmp";
        // An existing temp file means another write of the same asset is in progress; this call
        // fails rather than writing concurrently.
        if(mDiskCache.isInCache(tmpUri)) {
            throw new IOException("Already downloading this file " + updatedUri);
        }
        FileOutputStream outputStream = mDiskCache.openOutputstream(tmpUri);
        // If the file cannot be opened, the temp entry is removed so later attempts are not
        // blocked by the check above.
        if(outputStream==null) {
            mDiskCache.deleteInCache(tmpUri);
            throw new IOException("Could not write to sdcard " + updatedUri);
        }
        BufferedInputStream inputBufferStream = new BufferedInputStream(inputStream);
        BufferedOutputStream outputBufferStream = new BufferedOutputStream(outputStream);

        try {
            // write the inputStream to a FileOutputStream
            // Transfer bytes from in to out
            int read;
            // Copies one byte at a time; the buffered streams keep this from issuing a system call
            // per byte.
            while ((read = inputBufferStream.read()) != -1) {
                outputBufferStream.write(read);
            }

        } catch (IOException e) {
            // exception in downloading, delete the temporary file
            Log.e(TAG, "Error while writing file to sdcard " + tmpUri);
            // On a failed copy the temp file is deleted before rethrowing, so a retry is possible.
            mDiskCache.deleteInCache(tmpUri);

            // rethrow
            throw new IOException("Could not write to sdcard " + updatedUri);
        } finally {
            outputBufferStream.close();
            outputStream.close();
        }
        Log.i(TAG, "Content of stream wrote to sdcard " + tmpUri);
        // if the download was successful, rename the temp name to the file expected name
        boolean moveFile = mDiskCache.moveFile(tmpUri, updatedUri);
        if(moveFile) {
            Log.i(TAG, "Moved file from " + mDiskCache.getDiskCachePath() + tmpUri + " to " + mDiskCache.getDiskCachePath() + updatedUri + " " + moveFile);
        } else {
            // If the rename fails the temp file is removed; no exception is thrown, so the caller
            // sees success without a cached file.
            mDiskCache.deleteInCache(tmpUri);
        }

    }

    /**
     * Add an asset at an url on disk
     * @param subUrl
     * @param result
     */
    public <CallbackParams> void addToDiskCache(String subUrl,CallbackParams callbackParams, Result result) {
        if (subUrl != null && result != null) {
            String updatedUri = updatedPath(subUrl, callbackParams);
            mDiskCache.addToCache(updatedUri, callbackParams,result);
        }
    }

    /**
     * Check if an asset is available (in memory, on sdcard)
     */
    public int isAvailable(String subUrl) {
        return isAvailable(subUrl, null);
    }

    /**
     * Check if an asset is available (in memory, on sdcard)
     */
    public <CallbackParams> int isAvailable(String subUrl,CallbackParams callbackParams) {
        // Return codes: -1 not available or null url, 0 in memory, 2 on disk; memory is checked
        // first.
        int available = -1;
        if (subUrl != null) {
            String updatedUri = updatedPath(subUrl, callbackParams);
            if (mCache.isInCache(updatedUri)) {
                available = 0;
            } else if (mDiskCache.isInCache(updatedUri)) {
                available = 2;
            }
        }
        return available;
    }

    /**
     * Transform the url from the callback Params
     * @param path
     * @param callbackParams
     * @return the new url, be the same by default
     */
    public <CallbackParams> String updatedPath(String path,CallbackParams callbackParams) {
        return path;
    }

    /**
     *
     * @param <CallbackParams>
     * @param callbackParams
     * @return whether the disk cache can be written by default
     */
    public <CallbackParams> boolean saveOnDiskAtDownload(CallbackParams callbackParams) {
        // By default an asset is saved on disk at download time only if the cache directory is
        // writable; this is always false without a directory.
        return mDiskCache.canWrite();
    }
    
    /**
     * 
     * @param callbackParams
     * @return false by default
     */
    public <CallbackParams> boolean saveOnDiskAfterParsing(CallbackParams callbackParams) {
        return false;
    }
    
    /**
     * 
     * @param callbackParams
     * @return false by default
     */
    public <CallbackParams> boolean saveOnCacheAfterParsing(CallbackParams callbackParams) {
        return false;
    }

    /**
     * Convert a Result object to data writeable to disk
     * @param loadUrl
     * @param callbackParams
     * @param outputStream
     * @param result
     */
    public <CallbackParams> void write(String loadUrl, CallbackParams callbackParams, OutputStream outputStream,
             Result result) {
        //no op
    }
    
    /**
     * Create an object of the parsed class from an input stream of data
     * @param cacheLevel
     * @param loadUrl
     * @param callbackParams
     * @param inputStream
     * @return the newly created object
     * @throws IOException
     */
    public abstract <CallbackParams> Result read(int cacheLevel,String loadUrl, CallbackParams callbackParams, InputStream inputStream)
            throws IOException;

    /**
     * Must be implemented by the parser to give a size to each object generated by the parser.
     * @param item
     * @return the size of the instance of this asset in bytes
     */
    public abstract int getSizeOf(Result item);

    /**
     * Retry count for parse of this asset, default=0
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Retry count for parse of this asset
     */
    public void setRetryCount(int parseRetryCount) {
        this.retryCount = parseRetryCount;
    }

    /**
     * @return the disk cache for this parser only
     */
    public DiskCache<Result> getDiskCache() {
        return mDiskCache;
    }
}
