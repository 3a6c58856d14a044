package jp.talveren.rpgplus.fragments.store.animation;

/**
 * Moves the next stacked unit onto the platform; an empty stack does nothing.
 */
final class SummonGroup$2$1 implements Runnable {
    final SummonGroup$2 handler;

    SummonGroup$2$1(SummonGroup$2 handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (this.handler.group.units.size() > 0) {
            this.handler.group.addNextUnit(this.handler.group.units.pop());
        }
    }
}
