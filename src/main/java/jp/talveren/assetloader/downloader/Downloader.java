/*
 * Runs file downloads on an executor and makes concurrent requests for the same cache path share
 * one download. download() looks up or creates a FutureTask in mDownloads, blocks on it, and on
 * success reads the parsed result from the parser's disk cache. parseAtDownload() bypasses the map
 * and the disk-cache step: it streams the response straight into the parser on the caller's
 * thread. createDownloadFileCallable is the hook subclasses override to change how each download
 * is performed.
 */
package jp.talveren.assetloader.downloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import jp.talveren.assetloader.Parser;
import jp.talveren.assetloader.concurrent.ITaskExecutor;
import jp.talveren.assetloader.concurrent.Task;

public class Downloader {
    private static final String TAG = Downloader.class.getCanonicalName();

    private final ITaskExecutor executor;
    /**
     * Keyed by destination path, not URL, so two URLs aimed at the same path share one task.
     */
    protected ConcurrentHashMap<String, FutureTask<?>> mDownloads;

    public Downloader(ITaskExecutor executor) {
        this.executor = executor;
        mDownloads = new ConcurrentHashMap<String, FutureTask<?>>();
    }

    /**
     * Factory hook. IndexingDownloader returns a subclass here so that downloads record MD5 sums.
     */
    protected <CallbackParams, Result> DownloadFileCallable<CallbackParams, Result> createDownloadFileCallable(
            Parser<Result> parser, String url, String path, CallbackParams params,
            Task<String, Integer, Result> task) {
        return new DownloadFileCallable<CallbackParams, Result>(parser, url, path, params, task);
    }

    /**
     * Returns null when the download fails, is cancelled or is interrupted; these exceptions are
     * only printed.
     */
    public <CallbackParams, Result> Result download(
            Parser<Result> parser, String url, String path, CallbackParams params,
            Task<String, Integer, Result> task) {

        Result result = null;

        // check if File is already downloading
        FutureTask<?> download = mDownloads.get(path);
        if (download == null) {
            
            Callable<Boolean> downloadCallable =
                    createDownloadFileCallable(parser, url, path, params, task);

            // The task is registered before it is handed to the executor, so a caller arriving
            // meanwhile finds it and waits instead of starting a second download.
            download = new FutureTask<Boolean>(downloadCallable);
            mDownloads.put(path, download);
            executor.execute(download);
        }

        try {
            // Blocks until the download finishes. The entry is removed once the task is done,
            // so a failed download is started again by the next caller.
            if ((Boolean) download.get()) {
                // A successful download only means the file is on disk. The value returned to the
                // caller is produced by reading it back through the parser.
                result = parser.getFromDiskCache(path, params, task);
                mDownloads.remove(path);
            }
        } catch (CancellationException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } finally {
            // The two-argument remove deletes the entry only if it still maps to this task, so it
            // cannot drop a newer task registered for the same path.
            mDownloads.remove(path, download);
        }
        return result;
    }
    
    /**
     * Opens the URL itself and passes the stream to parser.read. It returns null when the path is
     * null or any step fails, reporting -1 when no stream was obtained and -2 when reading failed.
     */
    public <CallbackParams, Result> Result parseAtDownload(Parser<Result> parser, final String url,
            String path, CallbackParams params, Task<String, Integer, Result> task) {
        Result result = null;
        InputStream is = null;
        URLConnection connection = null;
        if (path != null) {
            try {
                connection = new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                is = (InputStream) connection.getContent();
            } catch (MalformedURLException e) {
            } catch (IOException e) {
            } catch (NullPointerException e) {
            }

            if (is != null) {
                try {
                    // A successful read returns from inside the try, but the finally block still
                    // closes the stream and disconnects first.
                    return parser.read(3, path, params, is);
                } catch (IOException e) {
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    if (connection != null) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
                // This point is reached only when parser.read threw an IOException.
                if (task != null) {
                    task.publishProgress(-2);
                }

            } else {
                if (task != null) {
                    task.publishProgress(-1);
                }
                if (connection != null) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }

        }
        return result;
    }

}
