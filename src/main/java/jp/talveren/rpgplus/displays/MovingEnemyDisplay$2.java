package jp.talveren.rpgplus.displays;

import jp.talveren.rpgplus.displays.lwf.BodyDisplay;

/** Halts the tutorial enemies once their walk animation has started. */
final class MovingEnemyDisplay$2 implements BodyDisplay.AnimationStartedListener {
    final MovingEnemyDisplay display;

    MovingEnemyDisplay$2(MovingEnemyDisplay display) {
        this.display = display;
    }

    @Override
    public final void onAnimationStarted() {
        // The dragon is paused, so its elapsed time is kept; the demon king is also stopped via
        // the base stopMovement, which halts its body animation.
        if (display.isTutorialDragon()) {
            display.pauseMovement();
        } else if (display.isTutorialDemonKing()) {
            display.stopMovement();
        }
    }

}
