/*
 * Adds an already-built magic text to the battle scene when run, and does nothing if the text is
 * null.
 */
package unnamed;

import jp.talveren.rpgplus.displays.PvpMagicText;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleScene;

public final class MagicTextAttachRunnable implements Runnable {
    final BattleScene scene;
    private final PvpMagicText text;

    public MagicTextAttachRunnable(BattleScene scene, PvpMagicText text, byte marker) {
        this(scene, text);
    }

    private MagicTextAttachRunnable(BattleScene scene, PvpMagicText text) {
        this.scene = scene;
        this.text = text;
    }

    @Override
    public final void run() {
        // A null text would otherwise be passed to addChild.
        if (this.text != null) {
            this.scene.addChild(this.text);
        }
    }
}
