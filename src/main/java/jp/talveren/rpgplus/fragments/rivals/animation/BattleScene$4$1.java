package jp.talveren.rpgplus.fragments.rivals.animation;

import com.funzio.pure2D.lwf.LWF;
import com.funzio.pure2D.lwf.LWFObject;

final class BattleScene$4$1
    implements LWF.Handler
{

    BattleScene$4$1(BattleScene$4 loadListener, LWFObject lwfobject)
    {
        listener = loadListener;
        lwfObject = lwfobject;
    }

    @Override
    public final void call()
    {
        // Fires when the LWF reaches its "done" event; removal is queued rather than done inside
        // the handler.
        listener.scene.queueEvent(new BattleScene$4$1$1(this));
    }

    final BattleScene$4 listener;

    final LWFObject lwfObject;
}
