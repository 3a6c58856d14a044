package jp.talveren.assetloader;

import java.util.List;

import jp.talveren.assetloader.concurrent.ITaskExecutor;
import jp.talveren.assetloader.concurrent.Task;
import jp.talveren.assetloader.interfaces.AvailabilityListener;

/**
 * The public contract of the loader, looked up in order: memory cache, disk cache, bundled assets,
 * then the network under a URL prefix.
 */
public interface Assets {

    /**
     * Registers a new parser for particular objects. A parser is responsible of returning a
     * specific class based on the file provided
     *
     *
     * @param classOfObjectToParse
     *            The type of return by the parser, can be related to a specific File path
     * @param parse
     *            The parser itself
     */
    public abstract void registerParser(Class<?> classOfObjectToParse, Parser<?> parse);

    /**
     * Remove a previously registered parser
     *
     * @param classOfObjectToParse
     *            Class return by the parser
     */
    public abstract void unRegisterParser(Class<?> classOfObjectToParse);

    /**
     * Returns the registered parser
     *
     * @param classOfObjectToParse
     *            The type of return by this parser
     * @return The parser that return this particular class
     */
    public <Result> Parser<Result> getParser(Class<?> classOfObjectToParse);

    /**
     * Load synchronously an object from the local directory of the device. If the parser allow it
     * and the file is not present in the local directory it will be automatically pulled from the
     * url prefix and cached localy for future use.
     *
     * @param urlPrefix
     *            Remote URL prefix to pull assets from
     * @param path
     *            The path to the object
     * @param externalParams
     *            External parameters that will be sent back to the parser
     */
    public abstract <CallbackParams, Result> Result loadSync(
            Class<Result> classOfObjectToParse, String urlPrefix, String path,
            CallbackParams externalParams);

    /**
     * Load asynchronously an object from the local directory of the device. If the parser allow it
     * and the file is not present in the local directory it will be automatically pulled from the
     * url prefix and cached localy for future use of this particular class type
     *
     * @param urlPrefix
     *            Remote URL prefix to pull assets from
     * @param path
     *            The path to the object
     * @param externalParams
     *            External parameters that will be sent back to the parser
     * @param futureResult
     *            The listener who will handle the progress/errors/return of the parser
     */
    public abstract <CallbackParams, Result> void loadAsync(
            Class<Result> classOfObjectToParse, String urlPrefix, String path,
            CallbackParams externalParams, LoaderListener<CallbackParams, Result> futureResult);

    /**
     * Load asynchronously an object from the local directory of the device. If the parser allow it
     * and the file is not present in the local directory it will be automatically pulled from the
     * url prefix and cached localy for future use of this particular class type
     *
     * @param priority
     *            The execution priority
     * @param urlPrefix
     *            Remote URL prefix to pull assets from
     * @param path
     *            The path to the object
     * @param externalParams
     *            External parameters that will be sent back to the parser
     * @param futureResult
     *            The listener who will handle the progress/errors/return of the parser
     */
    public abstract <CallbackParams, Result> Task<String, Integer, Result> loadAsync(
            Class<Result> classOfObjectToParse, int priority, String urlPrefix, String path,
            CallbackParams externalParams, LoaderListener<CallbackParams, Result> futureResult);

    /**
     * Download asynchronously an object from the url prefix
     *
     * @param priority
     *            The execution priority
     * @param urlPrefix
     *            Remote URL prefix to pull assets from
     * @param path
     *            The path to the object
     * @param externalParams
     *            External parameters that will be sent back to the parser
     * @param futureResult
     *            The listener who will handle the progress/errors/return of the parser
     */
    public abstract <CallbackParams, Result> Task<String, Integer, Result> download(
            Class<Result> classOfObjectToParse, int priority, String urlPrefix, String path,
            CallbackParams externalParams, LoaderListener<CallbackParams, Result> futureResult);

    /**
     * Load asynchronously every objects from the local directory of the device. If the parser allow
     * it and the file is not present in the local directory it will be automatically pulled from
     * the url prefix and cached localy for future use of this particular class type
     * <p>
     * This version do not consider any possible granularity to the underlying parser provider and
     * assume the parser for class classOfObjectToParse exist in the assets.registerParser(...)
     * methods and can adequately parse to your object
     * </p>
     *
     * @param classOfObjectToParse
     *            The class type that is return by the underlying parser
     * @param urlPrefix
     *            Remote URL prefix to pull assets from
     * @param paths
     *            Array of paths to retrieve
     * @param externalParams
     *            External parameters that will be sent back to the parser or passed through the
     *            futureResult progress/errors
     * @param futureResult
     *            next step on the completion of all object load
     */
    public abstract <CallbackParams, Result> void loadMultipleAsync(
            Class<Result> classOfObjectToParse, String urlPrefix, List<String> paths,
            List<CallbackParams> externalParams,
            MultipleLoaderListener<CallbackParams, Result> futureResult);

    /**
     * Load asynchronously every objects from the local directory of the device. If the parser allow
     * it and the file is not present in the local directory it will be automatically pulled from
     * the url prefix and cached localy for future use of this particular class type
     *
     * @param classesOfObjectToParse
     *            The list of classes type that is return by the underlying parser, must match
     *            strictly the order with path list
     * @param urlPrefix
     *            Remote URL prefix to pull assets from
     * @param paths
     *            Array of paths to retrieve
     * @param externalParams
     *            External parameters that will be sent back to the parser or passed through the
     *            futureResult progress/errors
     * @param futureResult
     *            next step on the completion of all object load
     */
    public abstract <CallbackParams, Result> void loadMultipleAsync(
            List<Class<Result>> classesOfObjectToParse, String urlPrefix, List<String> paths,
            List<CallbackParams> externalParams,
            MultipleLoaderListener<CallbackParams, Result> futureResult);

    /**
     * @return the thread pool to execute tasks
     */
    public abstract ITaskExecutor getTaskExecutor(int priority);

    /**
     * @return the Default cache directory
     */
    public abstract String getDefaultCacheDirectory();

    public abstract String getDefaultFilesDirectory();

    /**
     * Clear the in-memory LRUCache for the supplied parser type
     */
    public abstract void clearLRUCache(Class<?> clazz);

    /**
     * Clear the in-disk cache for the supplied parser type
     */
    public abstract void clearDiskCache(Class<?> clazz);

    /**
     * Return the availability of this file, -1 if it is not available
     *
     * @param file
     */
    public abstract int isAvailable(Class<?> clazz, String file);

    /**
     * Return file availability to the AvailabilityListener interface
     * @param file
     * @param listener
     */
    public void isAvailable(final String file, final AvailabilityListener listener);

    /**
     * Interrupt the default task queue
     */
    public abstract void purgeQueue();

    /**
     * Remove all pending from queue and interrupt the current task corresponding to the given flag,
     * call with interrupt()
     *
     * @param flag
     */
    public abstract void purgeQueue(int flag);

    /**
     * Set whether downloaded files should be saved locally or not
     * @param use
     */
    public abstract void useWriteToDiskCache(boolean use);
}
