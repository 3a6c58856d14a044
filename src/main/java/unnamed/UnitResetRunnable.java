/*
 * Returns a hit unit to normal. It clears the body tint, stops the current animation, and starts
 * the idle action facing east with no listener.
 */
package unnamed;

import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleScene;
import jp.talveren.rpgplus.models.area.MapDirection;

public final class UnitResetRunnable implements Runnable {
    final BattleScene scene;
    private final UnitDisplay unit;

    UnitResetRunnable(BattleScene scene, UnitDisplay unit, byte marker) {
        this(scene, unit);
    }

    private UnitResetRunnable(BattleScene scene, UnitDisplay unit) {
        this.scene = scene;
        this.unit = unit;
    }

    @Override
    public final void run() {
        // resetColor removes the red tint that UnitHitStartListener set before this reset was
        // queued.
        this.unit.mAniBody.resetColor();
        this.unit.mAniBody.stopAnimating();
        // These arguments match UnitIdleRunnable, so after a hit the unit ends in the same idle
        // state as after an attack.
        this.unit.mAniBody.setNextAnimation(this.unit.idleAction, MapDirection.EAST, true, true, null);
    }
}
