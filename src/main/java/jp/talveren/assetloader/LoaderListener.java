package jp.talveren.assetloader;

/**
 * 
 * A listener to add to a single load
 * 
 */
public interface LoaderListener<CallbackParams, Result> {

    /**
     * Error codes are negative, presumably to keep them apart from non-negative progress values.
     */
    public final static int ERROR_WHILE_DOWNLOADING = -1;
    public final static int ERROR_WHILE_DECODING_FILE = -2;
    public final static int ERROR_WHILE_WRITING_FILE = -3;

    /**
     *  Start loading on background thread
     * @param loadUrl
     * @param callbackParams a given Params
     */
    public void onStartLoading(String loadUrl, CallbackParams callbackParams);

    /**
     *  Progress loading on background thread
     * @param loadUrl
     * @param callbackParams a given Params
     * @param value the progress
     */
    public void onProgress(String loadUrl, CallbackParams callbackParams, Integer value);

    /**
     *  Finish loading on background thread
     * @param loadUrl
     * @param callbackParams a given Params
     * @param result the result, null if error
     */
    public void onFinishLoading(String loadUrl, CallbackParams callbackParams, Result result);

    /**
     *  Loading error on background thread
     * @param loadUrl
     * @param callbackParams a given Params
     * @param errorCode
     */
    public void onFailure(String loadUrl, CallbackParams callbackParams, int errorCode);
    
}
