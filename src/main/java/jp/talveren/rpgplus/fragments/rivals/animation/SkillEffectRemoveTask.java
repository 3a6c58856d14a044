/*
 * Queued by the done handler, this removes the finished LWF effect object from whatever display
 * parent it was added to.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

final class SkillEffectRemoveTask
    implements Runnable
{

    SkillEffectRemoveTask(SkillEffectDoneHandler doneHandler)
    {
        handler = doneHandler;
    }

    @Override
    public final void run()
    {
        handler.lwfObject.removeFromParent();
    }

    final SkillEffectDoneHandler handler;
}
