package jp.talveren.rpgplus.controllers.area;

/**
 * Reports a successful hood load; it is posted to the UI thread.
 */
final class HoodLoader$1 implements Runnable {
    final HoodLoader mLoader;

    HoodLoader$1(final HoodLoader mLoader) {
        super();
        this.mLoader = mLoader;
    }

    @Override
    public final void run() {
        this.mLoader.mListener.onAreaLoadSuccess();
    }
}
