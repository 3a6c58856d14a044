package jp.talveren.rpgplus.fragments.store.animation;

import android.support.v4.app.FragmentManager;

import jp.talveren.rpgplus.RPGPlusScene;

/**
 * Disposes the animation manager on the stage queue, then closes the dialog unless scene done
 * already did.
 */
final class SummonAnimationDialog$3 implements Runnable {
    final SummonAnimationDialog dialog;

    SummonAnimationDialog$3(SummonAnimationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        RPGPlusScene scene = this.dialog.stage.getScene();
        if (scene != null) {
            // The manager is nulled after disposal, so a second teardown skips this block.
            if (scene.getLwfManager() != null) {
                scene.removeAllChildren();
                scene.getLwfManager().dispose();
                scene.setLwfManager(null);
            }
        }

        if (this.dialog.isShowing()) {
            // Same once-only guard as the scene done listener; whichever sets finishing first
            // wins.
            synchronized (this.dialog) {
                if (this.dialog.finishing) {
                    return;
                }
                this.dialog.finishing = true;
            }

            if (this.dialog.getActivity() != null) {
                final FragmentManager manager = this.dialog.getActivity().getSupportFragmentManager();
                this.dialog.runOnUiThread(new SummonAnimationDialog$4(this.dialog, manager));
            }
        }
    }
}
