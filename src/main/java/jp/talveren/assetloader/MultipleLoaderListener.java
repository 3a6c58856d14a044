package jp.talveren.assetloader;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * A listener for multiple load
 * 
 */
public interface MultipleLoaderListener<CallbackParams, Result> {

    /**
     * Same negative codes as LoaderListener, so both listener types report errors identically.
     */
    public final static int ERROR_WHILE_DOWNLOADING = -1;
    public final static int ERROR_WHILE_DECODING_FILE = -2;
    public final static int ERROR_WHILE_WRITING_FILE = -3;

    /**
     *  Start loading on background thread
     * @param loadUrls list of assets urls
     * @param callbackParams list of extra params
     */
    public void onStartLoading(List<String> loadUrls, List<CallbackParams> callbackParams);

    /**
     *  Progress loading on background thread
     * @param loadUrls list of assets urls
     * @param callbackParams list of extra params
     * @param percent the progress
     */
    public void onProgress(List<String> loadUrls, List<CallbackParams> callbackParams, int percent);

    /**
     *  Finish loading at all on background thread
     * @param loadUrls list of assets urls
     * @param callbackParams list of extra params
     * @param results the results map
     */
    public void onFinishLoading(List<String> loadUrls, List<CallbackParams> callbackParams, HashMap<String, Result> results);

    /**
     *  Loading goes wrong
     * @param loadUrls list of assets urls
     * @param callbackParams list of extra params
     * @param errorCode the value of error code
     */
    public void onFailure(List<String> loadUrls, List<CallbackParams> callbackParams, int errorCode);
}
