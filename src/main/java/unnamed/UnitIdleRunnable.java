/*
 * Stops a unit's current animation and switches it to its idle action facing east, with no start
 * listener. UnitAttackStartListener queues this after an attack.
 */
package unnamed;

import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleScene;
import jp.talveren.rpgplus.models.area.MapDirection;

public final class UnitIdleRunnable implements Runnable {
    final BattleScene scene;
    private final UnitDisplay unit;

    UnitIdleRunnable(BattleScene scene, UnitDisplay unit, byte marker) {
        this(scene, unit);
    }

    private UnitIdleRunnable(BattleScene scene, UnitDisplay unit) {
        this.scene = scene;
        this.unit = unit;
    }

    @Override
    public final void run() {
        this.unit.mAniBody.stopAnimating();
        // The fourth flag is true here, unlike the attack and hit runnables. A null listener means
        // nothing further is queued.
        this.unit.mAniBody.setNextAnimation(this.unit.idleAction, MapDirection.EAST, true, true, null);
    }
}
