/*
 * When run, stops the unit's body animation and queues its death animation facing east. A listener
 * then restarts the animation and applies a solid red GLColor with RGBA 1, 0, 0, 1.
 */
package unnamed;

import com.funzio.pure2D.gl.GLColor;

import jp.talveren.rpgplus.displays.UnitDisplay;
import jp.talveren.rpgplus.displays.lwf.BodyDisplay;
import jp.talveren.rpgplus.fragments.rivals.animation.BattleScene;
import jp.talveren.rpgplus.models.area.MapDirection;

/**
 * Death Animation
 * Plays the unit's death animation facing east and tints it red once it starts.
 */
public final class DeathAnimationRunnable implements Runnable {
    /*package*/ final UnitDisplay display;
    /*package*/ final BattleScene scene;

    /**
     * The byte argument is never read; this public constructor only delegates to the private one.
     */
    public DeathAnimationRunnable(BattleScene scene, UnitDisplay display, byte ignored) {
        this(scene, display);
    }

    private DeathAnimationRunnable(BattleScene scene, UnitDisplay display) {
        this.scene = scene;
        this.display = display;
    }

    @Override
    public final void run() {
        this.display.mAniBody.stopAnimating();
        this.display.mAniBody.setNextAnimation(this.display.deathAnimation, MapDirection.EAST, true, false, new BodyDisplay.AnimationStartedListener() {
            @Override
            public final void onAnimationStarted() {
                DeathAnimationRunnable.this.display.mAniBody.startAnimating();
                // The colour is set inside the listener, so it lands on the death animation rather
                // than on the animation that was just stopped.
                DeathAnimationRunnable.this.display.mAniBody.setColor(new GLColor(1.0f, 0.0f, 0.0f, 1.0f));
            }
        });
    }
}
