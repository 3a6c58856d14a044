package jp.talveren.assetloader.index;

import jp.talveren.assetloader.Parser;
import jp.talveren.assetloader.concurrent.ITaskExecutor;
import jp.talveren.assetloader.concurrent.Task;
import jp.talveren.assetloader.downloader.DownloadFileCallable;
import jp.talveren.assetloader.downloader.Downloader;
import jp.talveren.assetloader.index.model.IndexRow;

/**
 * A Downloader whose downloads go through IndexingDownloadFileCallable, so the file's MD5 is
 * computed and pushed to the shared Indexer. For direct parsing it only appends the reference MD5
 * to the URL, because that path streams data without a digest.
 */
public class IndexingDownloader extends Downloader {

    private final Indexer indexer;

    public IndexingDownloader(ITaskExecutor executor, Indexer indexer) {
        super(executor);
        this.indexer = indexer;
    }

    @Override
    protected <CallbackParams, Result> DownloadFileCallable<CallbackParams, Result> createDownloadFileCallable(
            Parser<Result> parser, String url, String path, CallbackParams params,
            Task<String, Integer, Result> task) {
        // Each download gets the shared Indexer, so computed sums reach its push list and request
        // URLs get the reference MD5.
        return new IndexingDownloadFileCallable<CallbackParams, Result>(this.indexer, parser,
                url, path, params, task);
    }
    
    @Override
    public <CallbackParams, Result> Result parseAtDownload(Parser<Result> parser,
            final String url, String path, CallbackParams params,
            Task<String, Integer, Result> task) {
        
        String realUrl = url;
        
        // Looks up the reference by destination path, the same key the index uses, not by URL.
        IndexRow reference = indexer.getReference(path);

        if (reference != null && reference.mMd5 != null) {
            realUrl += "?cb=" + reference.mMd5;
        }
        
        return super.parseAtDownload(parser, realUrl, path, params, task);

    }

}
