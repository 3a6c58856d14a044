/*
 * When a unit's attack animation starts, queues a UnitIdleRunnable on the scene with a delay
 * argument of 1500, which returns the unit to idle.
 */
package unnamed;

import jp.talveren.rpgplus.displays.lwf.BodyDisplay.AnimationStartedListener;

final class UnitAttackStartListener implements AnimationStartedListener {
    final UnitAttackRunnable parent;

    UnitAttackStartListener(UnitAttackRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationStarted() {
        this.parent.scene.queueEvent(new UnitIdleRunnable(this.parent.scene, this.parent.unit, (byte) 0), 1500);
    }
}
