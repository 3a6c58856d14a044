package jp.talveren.assetloader.index;

/**
 * Callback invoked once a downloaded index file has been moved into place.
 */
public abstract class IndexListener {

    public abstract void onIndexLoaded();

}
