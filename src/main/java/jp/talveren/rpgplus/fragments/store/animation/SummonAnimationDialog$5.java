package jp.talveren.rpgplus.fragments.store.animation;

/**
 * Releases the scene on the stage queue after dismissal.
 */
final class SummonAnimationDialog$5 implements Runnable {
    final SummonAnimationDialog dialog;

    SummonAnimationDialog$5(SummonAnimationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.stage.scene.dispose();
    }
}
