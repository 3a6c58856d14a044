package jp.talveren.rpgplus.fragments.store.animation;

import android.support.v4.app.FragmentManager;

import jp.talveren.rpgplus.utils.SceneListener;

/**
 * Finishes the dialog when the scene reports done, racing the skip path.
 */
final class SummonAnimationDialog$1 implements SceneListener {
    final SummonAnimationDialog dialog;

    SummonAnimationDialog$1(SummonAnimationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSceneDone() {
        if (this.dialog.isShowing()) {
            // The finishing flag under the dialog lock lets only the first of scene done or skip
            // open the summary.
            synchronized (this.dialog) {
                if (this.dialog.finishing) {
                    return;
                }
                this.dialog.finishing = true;
            }

            // A detached dialog has no activity; the flag is still set, so no later path retries.
            if (this.dialog.getActivity() != null) {
                final FragmentManager manager = this.dialog.getActivity().getSupportFragmentManager();
                this.dialog.runOnUiThread(new SummonAnimationDialog$4(this.dialog, manager));
            }
        }
    }
}
