/*
 * Stores each asset as a file at the cache directory path joined with the asset URL. Subclasses
 * convert between Result objects and streams through writeToFile and readFromFile. When
 * cacheDirectory is null, every method does nothing or returns null or false, so the cache behaves
 * as always empty. Parser builds on openOutputstream, moveFile and deleteInCache to write
 * downloads to a temporary name and then rename them into place.
 */
package jp.talveren.assetloader.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.talveren.assetloader.LoaderListener;
import jp.talveren.assetloader.concurrent.Task;
import jp.talveren.assetloader.interfaces.AssetCache;

/**
 * A file based disk cache stored under a cache directory
 * 
 */
public abstract class DiskCache<Result> implements AssetCache<Result>{

    /**
     * Every path is built by plain string concatenation with no separator added. For example,
     * "/data/cache" + "/img/a.png" gives "/data/cache/img/a.png", so either the directory or the
     * URL must supply the slash.
     */
    final private String cacheDirectory;
    private static final String TAG = DiskCache.class.getSimpleName();
    
    public DiskCache(String cacheDirectory) {
        this.cacheDirectory =cacheDirectory;
        if(this.cacheDirectory!=null) {
            new File(cacheDirectory).mkdirs();
        }
    }
    
    /**
     * An existing file is never overwritten. Parent directories are created first so nested URLs
     * can be written.
     */
    @Override
    public <CallbackParams> void addToCache(String loadUrl,CallbackParams callbackParams,
            Result result) {
        if (cacheDirectory != null) {
            String filePath = cacheDirectory + loadUrl;
            File file = new File(filePath);

            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if(parentFile != null) {
                    parentFile.mkdirs();
                }

                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(file);
                    writeToFile(loadUrl, callbackParams, outStream, result);
                } catch (IOException e) {
                    if(outStream != null) {
                        try {
                            outStream.close();
                        } catch (Exception e1) {
                        }
                    }
                    // Removes a partly written file after a failure, so later lookups do not find
                    // a truncated entry.
                    if(file.exists()) {
                        file.delete();
                    }
                } finally {
                    try {
                        outStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
    
    /**
     * Returns null when the file is missing or cannot be opened. A read IOException also yields
     * null and is reported to the task, when one is given, as ERROR_WHILE_DECODING_FILE progress.
     */
    @Override
    public <CallbackParams> Result getFromCache(String loadUrl,CallbackParams callbackParams,
            Task<String, Integer, Result> task) {
        FileInputStream fileStream;
        Result reader=null;
        fileStream = openInputstream(loadUrl);
        if(fileStream!=null) {

            try {
                try {
                    reader=readFromFile(loadUrl, callbackParams,fileStream);
                } catch (IOException e) {
                    if(task != null) {
                        task.publishProgress(new Integer[]{LoaderListener.ERROR_WHILE_DECODING_FILE});
                    }
                }
            } finally {
                try {
                    fileStream.close();
                } catch (Exception e) {
                }
            }

        }
        return reader;
    }
    
    
    
    /**
     * Returns null when there is no directory, when the file does not exist, or when opening it
     * fails.
     */
    public FileInputStream openInputstream(String url) {
        FileInputStream fInputStream = null;
        if (cacheDirectory != null) {
            String filePath = cacheDirectory + url;
            File file = new File(filePath);

            if (file.exists()) {
                try {
                    fInputStream = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                }
            }
        }
        return fInputStream;
    }

    
    /**
     * Creates missing parent directories. Opening an existing file truncates it. Returns null on
     * failure, which Parser.writeToDiskCache turns into an IOException.
     */
    public FileOutputStream openOutputstream(String url) {
        FileOutputStream fOutputStream = null;
        if (cacheDirectory != null) {
            String filePath = cacheDirectory + url;
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            if(parentFile != null) {
                parentFile.mkdirs();
            }
            try {
                fOutputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
            }

        }
        return fOutputStream;
    }
    
    @Override
    public void deleteInCache(String url) {
        if (cacheDirectory != null) {
            String filePath = cacheDirectory + url;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
    
    /**
     * Returns false when the origin file is absent or the rename fails. Both paths are relative to
     * the cache directory.
     */
    public boolean moveFile(String originUrl, String targetUrl) {
        boolean result = false;
        if (cacheDirectory != null) {
            String originPath = cacheDirectory + originUrl;
            File originFile = new File(originPath);
            
            if (originFile.exists()) {
                String targetPath = cacheDirectory + targetUrl;
                File targetFile = new File(targetPath);
                // Any existing target is deleted first, since File.renameTo may fail when the
                // destination already exists.
                if(targetFile.exists()) {
                    targetFile.delete();
                }
                
                result = originFile.renameTo(targetFile);

            }
        }
        return result;
    }

    /**
     * Deletes the cache root directory itself along with its contents. Later writes recreate it
     * through mkdirs.
     */
    @Override
    public void clear() {
        if(cacheDirectory!=null) {
            File directory = new File(cacheDirectory);
            if(directory.exists()) {
                deleteRecursively(directory);
            }
        }
    }
    
    /**
     * Depth first, so each directory is emptied before its own delete. A null listFiles result
     * skips the children, and the later delete then fails on a non-empty directory.
     */
    private void deleteRecursively(File directory) {
        if(directory != null) {
            if(directory.isDirectory()) {
                File[] children = directory.listFiles();
                if(children != null) {
                    for(File child : children) {
                       deleteRecursively(child); 
                    }
                }
            }
            directory.delete();
        }
        
    }

    /**
     * Only checks existence, so a directory at that path also counts as cached.
     */
    @Override
    public boolean isInCache(String url) {
        boolean result=false;
        if (cacheDirectory != null) {
            String filePath = cacheDirectory + url;
            File file = new File(filePath);
            result=file.exists();
        }
        return result;
    }

    /**
     * Check whether the directory for this disk cache can be used
     * @return true if the directory is writable
     */
    public boolean canWrite() {
        // Creates the directory if it is missing, then reports true only if it exists and is
        // writable. This value is Parser's default for saveOnDiskAtDownload.
        boolean canWrite = false;
        
        if(cacheDirectory!=null) {
            File file = new File(cacheDirectory);

            if(!file.exists()) {
                file.mkdirs();
            }
            
            if(file.canWrite()) {
                canWrite = true;
            }
        }
        
        return canWrite;
    }

    public String getDiskCachePath() {
        return cacheDirectory;
    }
    
    /**
     * Write the object Result to a file
     * @param loadUrl
     * @param callbackParams
     * @param outputStream
     * @param result
     */
    public abstract <CallbackParams> void writeToFile(String loadUrl,CallbackParams callbackParams, OutputStream outputStream,
            Result result);
    
    /**
     * Read from a File a Result object
     * @param loadUrl
     * @param callbackParams
     * @param inputStream
     * @return the newly created Result
     * @throws IOException 
     */
    public abstract <CallbackParams> Result readFromFile(String loadUrl, CallbackParams callbackParams, InputStream inputStream)
            throws IOException;
}
