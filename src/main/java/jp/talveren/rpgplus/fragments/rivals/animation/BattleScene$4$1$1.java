package jp.talveren.rpgplus.fragments.rivals.animation;

final class BattleScene$4$1$1
    implements Runnable
{

    BattleScene$4$1$1(BattleScene$4$1 doneHandler)
    {
        handler = doneHandler;
    }

    @Override
    public final void run()
    {
        // Detaches the finished effect on the scene's queue.
        handler.lwfObject.removeFromParent();
    }

    final BattleScene$4$1 handler;
}
