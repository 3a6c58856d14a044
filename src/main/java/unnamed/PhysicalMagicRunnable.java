/*
 * When run, adds a glow of type PHYSICAL at the unit's current position to the battle scene. This
 * matches MagicCastRunnable's glow step with a fixed type and no name text.
 */
package unnamed;

import jp.talveren.rpgplus.displays.PvpMagicText;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleScene;

/**
 * Adds a physical glow at the unit's position.
 */
public final class PhysicalMagicRunnable implements Runnable {
    private final UnitDisplay unitDisplay;
    /*package*/ final BattleScene scene;

    /**
     * The byte argument is never read; this constructor only delegates to the private one.
     */
    public PhysicalMagicRunnable(BattleScene scene, UnitDisplay display, byte ignored) {
        this(scene, display);
    }

    private PhysicalMagicRunnable(BattleScene scene, UnitDisplay display) {
        this.scene = scene;
        this.unitDisplay = display;
    }

    @Override
    public final void run() {
        this.scene.addChild(this.scene.getPlayerMagicGlow(PvpMagicText.MagicType.PHYSICAL, this.unitDisplay.getPosition()));
    }
}
