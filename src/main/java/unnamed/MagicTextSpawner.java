/*
 * Creates a fading magic text of the given type, with a null string, on the left or right side of
 * the battle scene. Scale and position are divided by the scene's zoom level, so the text keeps
 * the same size and offset on screen.
 */
package unnamed;

import android.graphics.PointF;

import jp.talveren.rpgplus.displays.PvpMagicText;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleScene;

public final class MagicTextSpawner implements Runnable {
    final BattleScene scene;
    private final PvpMagicText.MagicType magicType;
    private final String text;
    private final boolean fromLeft;

    public MagicTextSpawner(BattleScene scene, PvpMagicText.MagicType magicType, boolean fromLeft, byte marker) {
        this(scene, magicType, fromLeft);
    }

    private MagicTextSpawner(BattleScene scene, PvpMagicText.MagicType magicType, boolean fromLeft) {
        this.scene = scene;
        this.magicType = magicType;
        // The text is always null, and only the magic type sets what is drawn.
        this.text = null;
        this.fromLeft = fromLeft;
    }

    @Override
    public final void run() {
        // Scale is 1 divided by zoom. For example, at zoom 2 the scale is 0.5 and x is -210 or
        // 210.
        PvpMagicText m = new PvpMagicText(this.text, this.magicType, PvpMagicText.TextEffect.FADE, 1.0F / this.scene.mZoomLevel);
        PointF position = new PointF();
        if (this.fromLeft) {
            // Only x is set, so y stays at 0 from the PointF default.
            position.x =  -420.0F / this.scene.mZoomLevel;
        } else {
            position.x =  420.0F / this.scene.mZoomLevel;
        }

        m.setPosition(position);
        this.scene.addChild(m);
    }
}
