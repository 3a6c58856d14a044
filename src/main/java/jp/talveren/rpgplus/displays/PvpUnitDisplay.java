/*
 * A PvP unit display that reports when its body has loaded and swaps in a black fallback body if
 * the body is unavailable. The constructor registers this display on the body built by
 * UnitDisplay. onLoaded forwards to the caller's listener, and onUnavailable queues a
 * FallbackBodyTask that replaces the body from the display's event queue.
 */
package jp.talveren.rpgplus.displays;

import com.funzio.pure2D.gl.GLColor;

import jp.talveren.rpgplus.displays.lwf.BodyDisplay;
import jp.talveren.rpgplus.models.area.MapDirection;

public class PvpUnitDisplay extends UnitDisplay implements BodyDisplay.BodyDisplayLoadListener {

    UnitDisplayLoadListener loadListener;

    public PvpUnitDisplay(String type, UnitDisplayLoadListener listener) {
        super(type);
        mAniBody.setBodyDisplayLoadListener(false, this);
        loadListener = listener;
    }

    @Override
    public void onLoaded() {
        // The listener given to the constructor must be non-null, or this call throws.
        loadListener.onLoaded();
    }

    @Override
    public void onUnavailable() {
        setName("Blademaster1");

        queueEvent(new FallbackBodyTask(this));
    }

    /** Replaces an unavailable body with a black fallback body. */
    static final class FallbackBodyTask implements Runnable {
        final PvpUnitDisplay display;

        FallbackBodyTask(PvpUnitDisplay display) {
            this.display = display;
        }

        @Override
        public final void run() {
            // The old body is detached before the field is reassigned, so it is no longer drawn.
            display.mAniBody.removeFromParent();
            // The fallback passes idleAction twice, faces EAST and is tinted black. It registers
            // this display again, so its own load also reaches onLoaded.
            display.mAniBody = new BodyDisplay(display.idleAction, display.idleAction, MapDirection.EAST);
            display.mAniBody.setColor(GLColor.BLACK);
            display.mAniBody.setDefaultColor(GLColor.BLACK);
            display.mAniBody.setBodyDisplayLoadListener(true, display);
            display.addChild(display.mAniBody);

        }
    }

    public interface UnitDisplayLoadListener {
        public void onLoaded();
    }
}
