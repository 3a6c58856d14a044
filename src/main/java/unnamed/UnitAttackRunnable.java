/*
 * Stops a unit's current animation and starts its attack action facing east.
 * UnitAttackStartListener is attached so that, once the attack begins, an idle animation is queued
 * and the unit goes from attack back to idle.
 */
package unnamed;

import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleScene;
import jp.talveren.rpgplus.models.area.MapDirection;

public final class UnitAttackRunnable implements Runnable
{
    final BattleScene scene;
    final UnitDisplay unit;

    public UnitAttackRunnable(BattleScene scene, UnitDisplay unit, byte marker) {
        this(scene, unit);
    }

    private UnitAttackRunnable(BattleScene scene, UnitDisplay unit) {
        this.scene = scene;
        this.unit = unit;
    }

    @Override
    public final void run() {
        this.unit.mAniBody.stopAnimating();
        // The fourth flag is false here, while the idle runnables pass true.
        this.unit.mAniBody.setNextAnimation(this.unit.attackAction, MapDirection.EAST, true, false, new UnitAttackStartListener(this));
    }
}
