/*
 * When a hit animation starts, resumes animating, tints the unit body pure red, and queues a
 * UnitResetRunnable with a delay argument of 1000, which clears the tint and returns to idle.
 */
package unnamed;

import com.funzio.pure2D.gl.GLColor;

import jp.talveren.rpgplus.displays.lwf.BodyDisplay.AnimationStartedListener;

final class UnitHitStartListener implements AnimationStartedListener {
    final UnitHitRunnable parent;

    UnitHitStartListener(UnitHitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationStarted() {
        this.parent.unit.mAniBody.startAnimating();
        // The red tint stays until UnitResetRunnable calls resetColor.
        this.parent.unit.mAniBody.setColor(new GLColor(1.0F, 0.0F, 0.0F, 1.0F));
        this.parent.scene.queueEvent(new UnitResetRunnable(this.parent.scene, this.parent.unit, (byte) 0), 1000);
    }
}
