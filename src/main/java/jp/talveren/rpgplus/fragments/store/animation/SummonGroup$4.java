package jp.talveren.rpgplus.fragments.store.animation;

import com.funzio.pure2D.lwf.LWF;

/**
 * Animation done handler; reports completion to the listener.
 */
final class SummonGroup$4 implements LWF.Handler {
    final SummonGroup group;

    SummonGroup$4(SummonGroup group) {
        this.group = group;
    }

    @Override
    public void call() {
        this.group.listener.onSummonComplete(this.group);
    }
}
