package jp.talveren.rpgplus.displays;

import com.funzio.pure2D.animators.Animator;

/** Moves the enemy on to its next random animation once a move has finished. */
final class MovingEnemyDisplay$1 implements Animator.AnimatorListener {
    final MovingEnemyDisplay display;

    MovingEnemyDisplay$1(MovingEnemyDisplay display) {
        this.display = display;
    }

    @Override
    public final void onAnimationUpdate(Animator animator, float value) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Commits the destination as the grid location only now that the sprite has arrived.
        display.updateCharacter(display.pendingDestination);
        display.startRandomAnimation();
    }

}
