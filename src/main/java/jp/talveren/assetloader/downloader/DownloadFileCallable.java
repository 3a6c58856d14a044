/*
 * Downloads one URL and hands the response stream to a parser, which writes it into its disk cache
 * under a path. call() opens the connection, fetches the content stream, lets the parser consume
 * it and then closes both. The connection is kept in a field so that getContent and
 * closeConnection act on the one that openConnection made. Subclasses can override those three
 * steps to alter the URL or wrap the stream. Failures are reported through the task's progress
 * channel as negative codes.
 */
package jp.talveren.assetloader.downloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import jp.talveren.assetloader.Parser;
import jp.talveren.assetloader.concurrent.Task;

public class DownloadFileCallable<CallbackParams, Result> implements Callable<Boolean> {
    private static final String TAG = DownloadFileCallable.class.getCanonicalName();

    protected final String                         mUrl;
    protected final Task<String, Integer, Result>  mTask;
    protected final String                         mPath;
    protected final CallbackParams                 mParams;
    protected final Parser<Result>                 mParser;

    private URLConnection connection = null;
    private Result                                 result;

    public DownloadFileCallable(Parser<Result> parser, String url, String path,
            CallbackParams params, Task<String, Integer, Result> task) {
        mUrl = url;
        mPath = path;
        mParams = params;
        mParser = parser;
        mTask = task;
    }

    @Override
    public Boolean call() {
        // Stays false unless the parser finishes writing without an exception.
        boolean result = false;
        InputStream is = null;
        // The content is requested only when the connection object was created; otherwise the
        // stream stays null and the -1 branch runs.
        if (openConnection(mUrl)) {
            is = getContent();
        }

        if (is != null) {
            try {
                // The parser consumes the whole stream here, so the data reaches disk before the
                // stream is closed.
                mParser.writeToDiskCache(mPath, mParams, is);
                result = true;
            } catch (IOException e) {
                // On a write failure the connection is released first and then -2 is published,
                // which tells it apart from the -1 published when no stream could be obtained.
                closeConnection(is);
                if (mTask != null) {
                    mTask.publishProgress(-2);
                }
                return false;
            } catch (Throwable e) {
                closeConnection(is);
                // Other errors also release the connection, then propagate to the FutureTask that
                // runs this callable.
                throw e;
            }
            closeConnection(is);
        } else {
            if (mTask != null) {
                mTask.publishProgress(-1);
            }
            closeConnection(is);
        }
        return result;
    }
    
    /**
     * Reads the parsed value back from this callable's cache path, whatever path the caller passes
     * to the parser.
     */
    public Result parseResult(Parser<Result> parser, CallbackParams params, Task<String, Integer, Result> task) {
        return parser.getFromDiskCache(mPath, params, task);
    }
    
    public Result getResult() {
        return result;
    }
    
    /**
     * Must follow a successful openConnection, since it reads the connection field. An IOException
     * yields null, which call() reports as progress -1.
     */
    public InputStream getContent() {
        InputStream is = null;
        try {
            is = (InputStream) connection.getContent();
        } catch (IOException e) {
        }
        return is;
    }

    /**
     * Uses a 5 second connect timeout and a 10 second read timeout. A malformed or null URL, or an
     * I/O error, yields false with the field left unchanged.
     */
    public boolean openConnection(String url) {
        boolean result = false;

        try {
            connection = new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            result = true;
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } catch (NullPointerException e) {
        }
        return result;
    }

    /**
     * Disconnects before closing the stream. Errors from closing are swallowed so cleanup never
     * masks the caller's result.
     */
    public void closeConnection(InputStream is) {
        if (connection != null) {
            ((HttpURLConnection) connection).disconnect();
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
