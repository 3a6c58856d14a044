/*
 * When run, builds one FlagMagic effect from the scene, the stored point list and the scene's
 * player unit types, and adds it as a child of the scene.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

import jp.talveren.rpgplus.displays.particles.magic.FlagMagic;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleScene;

/**
 * Adds a flag magic effect for the player's units at the given points.
 */
public final class FlagMagicRunnable implements Runnable {
    private final List<PointF> points;
    /*package*/ final BattleScene scene;

    public FlagMagicRunnable(BattleScene scene, final List<PointF> points, byte ignored) {
        this(scene, points);
    }

    private FlagMagicRunnable(BattleScene scene, final List<PointF> points) {
        this.scene = scene;
        // The list is kept by reference, so changes made to it before run() are seen by the
        // effect.
        this.points = points;
    }

    @Override
    public final void run() {
        this.scene.addChild(new FlagMagic(this.scene, this.points, this.scene.mPlayerUnitTypes));
    }
}
