/*
 * Final event queued by the battle schedule: it frees the loaded LWF resources, then tells the
 * registered listener the animation has finished.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

public final class BattleFinishRunnable
    implements Runnable
{

    protected BattleFinishRunnable(BattleScene battleScene)
    {
        scene = battleScene;
    }

    @Override
    public final void run()
    {
        scene.disposeLWF();
        scene.mListener.onAnimationFinished();
    }

    final BattleScene scene;
}
