package jp.talveren.rpgplus.fragments.store.animation;

import com.funzio.pure2D.lwf.LWF;

/**
 * Draw-item handler; shows the unit added at fade-in.
 */
final class SummonGroup$3 implements LWF.Handler {
    final SummonGroup group;

    SummonGroup$3(SummonGroup group) {
        this.group = group;
    }

    @Override
    public void call() {
        this.group.showNextUnit();
    }
}
