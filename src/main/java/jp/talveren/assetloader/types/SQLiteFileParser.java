package jp.talveren.assetloader.types;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.talveren.assetloader.Parser;

/**
 * <p>
 * To manage Sqlite file type.
 * </p>
 */
public class SQLiteFileParser extends Parser<File> {

	/** Cache directory */
	private final String cacheDirectory;

	/**
	 * 
	 * <p>
	 * SQLiteFile Parser constructor.
	 * </p>
	 * 
	 * @param cacheDirectory the cache directory.
	 */
	public SQLiteFileParser(final String cacheDirectory) {
		super(cacheDirectory);
		
		this.cacheDirectory = cacheDirectory;
		
		// This parser retries loads up to five times.
		setRetryCount(5);
	}

	@Override
	public int getSizeOf(File value) {
		return 0;
	}

	@Override
	public <CallbackParams> File read(final int source, final String path, final CallbackParams params, final InputStream inputstream) throws IOException {
		// For sources 1 and 3 the stream is copied into the disk cache first, so the returned file
		// points to data that exists.
		if(source == 1 || source == 3) {
			writeToDiskCache(updatedPath(path, params), params, inputstream);
		}
		return new SQLiteFile(cacheDirectory+updatedPath(path, params));
	}

	/**
	 * Example: dir/test.db -> test.db
	 * @param path
	 * @return the part of the path after the last slash
	 */
	public static String getDatabaseFilename(String path) {
		// A path with no slash is returned unchanged.
		int lastSlash = path.lastIndexOf('/');
		if(lastSlash >= 0) {
			path = path.substring(lastSlash+1);
		}
		return path;
	}

	@Override
	public <CallbackParams> boolean saveOnDiskAtDownload(CallbackParams params) {
		return false;
	}
	
	@Override
	public <CallbackParams> boolean saveOnDiskAfterParsing(CallbackParams params) {
		return false;
	}
	

    @Override
    public <CallbackParams> boolean saveOnCacheAfterParsing(CallbackParams params) {
        return false;
    }
	
}
