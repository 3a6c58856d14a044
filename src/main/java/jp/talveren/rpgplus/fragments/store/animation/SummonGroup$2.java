package jp.talveren.rpgplus.fragments.store.animation;

import com.funzio.pure2D.lwf.LWF;

/**
 * Rings fade-in handler; defers the unit change to the group's queue.
 */
final class SummonGroup$2 implements LWF.Handler {
    final SummonGroup group;

    SummonGroup$2(SummonGroup group) {
        this.group = group;
    }

    @Override
    public void call() {
        this.group.queueEvent(new SummonGroup$2$1(this));
    }
}
