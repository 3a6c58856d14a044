/*
 * When run, adds two children to the battle scene. The first is a glow of the stored magic type at
 * the unit's position. The second is the magic-name text built from the message and the unit.
 */
package unnamed;

import jp.talveren.rpgplus.displays.PvpMagicText;
import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleScene;

/**
 * Adds the magic glow and the magic name text for a unit to the battle scene.
 */
public final class MagicCastRunnable implements Runnable {
    private final PvpMagicText.MagicType type;
    private final String message;
    private final UnitDisplay unitDisplay;
    /*package*/ final BattleScene scene;

    /**
     * The byte argument is never read; this constructor only delegates to the private one.
     */
    public MagicCastRunnable(BattleScene battleScene, String message, UnitDisplay display, PvpMagicText.MagicType type, byte ignored) {
        this(battleScene, message, display, type);
    }

    private MagicCastRunnable(BattleScene battleScene, String message, UnitDisplay display, PvpMagicText.MagicType type) {
        this.scene = battleScene;
        this.message = message;
        this.unitDisplay = display;
        this.type = type;
    }

    @Override
    public final void run() {
        // The position is read when run() executes, not at construction, so the glow appears where
        // the unit stands at that moment.
        this.scene.addChild(this.scene.getPlayerMagicGlow(this.type, this.unitDisplay.getPosition()));
        final PvpMagicText magicText = this.scene.getMagicNameText(this.message, this.unitDisplay);
        this.scene.addChild(magicText);
    }
}
