package jp.talveren.assetloader.interfaces;

import jp.talveren.assetloader.concurrent.Task;

/**
 * Cache of parsed assets, looked up by asset path.
 */
public interface AssetCache<Result> {
	/**
	 * Check if the asset is contained in the cache
	 * @param path the asset's path
	 * @return true if the asset is cached
	 */
	public boolean isInCache(String path);
	
	/**
	 * Returns the cached result for the path; the download task is passed through so an
	 * implementation can use it when the entry is absent.
	 */
	public <CallbackParams> Result getFromCache(String path, CallbackParams params, Task<String, Integer, Result> downloadTask);

	public <CallbackParams> void addToCache(String path, CallbackParams params, Result result);

	public void deleteInCache(String path);
	
	public void clear();
	
}
