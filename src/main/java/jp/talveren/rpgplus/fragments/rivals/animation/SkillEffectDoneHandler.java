/*
 * Handles an LWF effect's "done" event by queuing a removal task on the scene, so the effect
 * object is detached from its parent by a later scene event.
 */
package jp.talveren.rpgplus.fragments.rivals.animation;

import com.funzio.pure2D.lwf.LWF;
import com.funzio.pure2D.lwf.LWFObject;

final class SkillEffectDoneHandler
    implements LWF.Handler
{

    SkillEffectDoneHandler(SkillEffectLoadListener loadListener, LWFObject effectObject)
    {
        listener = loadListener;
        lwfObject = effectObject;
    }

    @Override
    public final void call()
    {
        listener.scene.queueEvent(new SkillEffectRemoveTask(this));
    }

    final SkillEffectLoadListener listener;

    final LWFObject lwfObject;
}
