package jp.talveren.rpgplus.displays.lwf;

/**
 * Listens for a loading complete event.
 */
public interface LoadListener {
    /**
     * Called when loading completes
     */
    void onLoad(boolean isSuccess);
}
