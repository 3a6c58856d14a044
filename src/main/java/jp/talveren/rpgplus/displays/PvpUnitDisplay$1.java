package jp.talveren.rpgplus.displays;

import com.funzio.pure2D.gl.GLColor;

import jp.talveren.rpgplus.displays.lwf.BodyDisplay;
import jp.talveren.rpgplus.models.area.MapDirection;

/** Replaces an unavailable body with a black fallback body. */
final class PvpUnitDisplay$1 implements Runnable {
    final PvpUnitDisplay display;

    PvpUnitDisplay$1(PvpUnitDisplay display) {
        this.display = display;
    }

    @Override
    public final void run() {
        // The old body is detached before the field is replaced.
        display.mAniBody.removeFromParent();
        // Built from idleAction and facing east, whatever body it replaces.
        display.mAniBody = new BodyDisplay(display.idleAction, display.idleAction, MapDirection.EAST);
        display.mAniBody.setColor(GLColor.BLACK);
        display.mAniBody.setDefaultColor(GLColor.BLACK);
        // The new body reports to the same display, so its load still reaches the outer load
        // listener.
        display.mAniBody.setBodyDisplayLoadListener(true, display);
        display.addChild(display.mAniBody);

    }
}
