/*
 * Adds MD5 bookkeeping to a single download. Before connecting, it appends the reference MD5 from
 * the Indexer as a query parameter when one is known. It wraps the content stream so that the
 * parser's reads feed a digest. When the connection is closed, it pushes the resulting hex sum to
 * the Indexer for storage.
 */
package jp.talveren.assetloader.index;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.talveren.assetloader.Parser;
import jp.talveren.assetloader.concurrent.Task;
import jp.talveren.assetloader.downloader.DownloadFileCallable;
import jp.talveren.assetloader.index.model.IndexRow;

public class IndexingDownloadFileCallable<CallbackParams, Result> extends
        DownloadFileCallable<CallbackParams, Result> {

    private static final String TAG2 = IndexingDownloadFileCallable.class.getCanonicalName();
    /**
     * Set only when a content stream was obtained; closeConnection uses it to decide whether there
     * is a sum to push.
     */
    private MessageDigest       digest       = null;
    private final Indexer       indexer;

    public IndexingDownloadFileCallable(Indexer indexer, Parser<Result> parser, String url,
            String path, CallbackParams params, Task<String, Integer, Result> task) {
        super(parser, url, path, params, task);
        this.indexer = indexer;
    }

    @Override
    public InputStream getContent() {
        InputStream is = super.getContent();

        if (is != null) {
            try {
                // DigestInputStream updates the digest with every byte the parser reads, so the
                // sum covers exactly what was consumed.
                digest = MessageDigest.getInstance("MD5");
                is = new DigestInputStream(is, digest);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return is;
    }

    @Override
    public boolean openConnection(String url) {
        IndexRow reference = indexer.getReference(mPath);
        if (reference != null && reference.mMd5 != null) {
            // Adds the expected MD5 as a cb parameter, giving each new version of a file a
            // distinct URL.
            url += "?cb=" + reference.mMd5;
        }
        return super.openConnection(url);
    }

    @Override
    public void closeConnection(InputStream is) {
        if (digest != null) {
            byte[] digestBytes = digest.digest();
            // BigInteger drops leading zero digits: a digest whose first byte is 0x0a prints as 31
            // characters, and the loop pads it back to 32.
            String md5 = new BigInteger(1, digestBytes).toString(16);
            while (md5.length() < 32) {
                md5 = '0' + md5;
            }
            indexer.addToPushList(mPath, md5);
        }
        super.closeConnection(is);
    }
}
