/*
 * Stops a unit's current animation and starts its hit action facing east. UnitHitStartListener is
 * attached so that, once the hit begins, the unit is tinted and a reset to idle is queued.
 */
package unnamed;

import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleScene;
import jp.talveren.rpgplus.models.area.MapDirection;

public final class UnitHitRunnable implements Runnable {
    final BattleScene scene;
    final UnitDisplay unit;

    public UnitHitRunnable(BattleScene scene, UnitDisplay unit, byte marker) {
        this(scene, unit);
    }

    private UnitHitRunnable(BattleScene scene, UnitDisplay unit) {
        this.scene = scene;
        this.unit = unit;
    }

    @Override
    public final void run() {
        this.unit.mAniBody.stopAnimating();
        // The fourth flag is false here, while the idle and reset runnables pass true.
        this.unit.mAniBody.setNextAnimation(this.unit.hitAction, MapDirection.EAST, true, false, new UnitHitStartListener(this));
    }
}
