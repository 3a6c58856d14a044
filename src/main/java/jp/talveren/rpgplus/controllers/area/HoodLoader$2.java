package jp.talveren.rpgplus.controllers.area;

import jp.talveren.rpgplus.R;

/**
 * Reports a failed hood load, always with the generic unknown-error message.
 */
final class HoodLoader$2 implements Runnable {
    final HoodLoader mLoader;

    HoodLoader$2(final HoodLoader mLoader) {
        super();
        this.mLoader = mLoader;
    }

    @Override
    public final void run() {
        this.mLoader.mListener.onAreaLoadFailure(R.string.unknown_error);
    }
}
