/*
 * When run, freezes the unit's body animation and then hands the display to fadeOutAndRemove,
 * which takes it out of the battle scene.
 */
package unnamed;

import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleScene;

/**
 * Unit Fade Out
 * Remove the unit from view by fade out effect
 */
public final class FadeOutUnitRunnable implements Runnable {
    private final UnitDisplay unitDisplay;
    /*package*/ final BattleScene scene;

    /**
     * The byte argument is never read; this constructor only delegates to the private one.
     */
    public FadeOutUnitRunnable(BattleScene scene, UnitDisplay display, byte ignored) {
        this(scene, display);
    }

    private FadeOutUnitRunnable(BattleScene scene, UnitDisplay display) {
        this.scene = scene;
        this.unitDisplay = display;
    }

    @Override
    public final void run() {
        this.unitDisplay.mAniBody.stopAnimating();
        this.unitDisplay.fadeOutAndRemove();
    }
}
