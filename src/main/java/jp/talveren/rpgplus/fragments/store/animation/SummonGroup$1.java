package jp.talveren.rpgplus.fragments.store.animation;

/**
 * Detaches the previously shown unit on the group's event queue.
 */
final class SummonGroup$1 implements Runnable {
    final SummonGroup group;

    SummonGroup$1(SummonGroup group) {
        this.group = group;
    }

    @Override
    public final void run() {
        this.group.removeChild(this.group.previousUnit);
    }
}
