package jp.talveren.rpgplus.displays;

import android.graphics.PointF;

import com.funzio.pure2D.animators.Animator;
import com.funzio.pure2D.animators.MoveAnimator;

import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.displays.lwf.BodyDisplay;
import jp.talveren.rpgplus.models.area.MapDirection;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.area.PlayerEnemyModel;
import jp.talveren.rpgplus.models.job.LootCloud;
import jp.talveren.rpgplus.utils.IsoMath;

/**
 * Similar to the EnemyDisplay, but can move.
 */
public class MovingEnemyDisplay extends EnemyDisplay {
    /**
     * Reused for every step, so only one move runs at a time; each new move restarts it from the
     * current position.
     */
    private final MoveAnimator moveAnimator;
    /**
     * Elapsed time of a paused move, so startMovement can resume it; zero means nothing to resume.
     */
    private int savedElapsedTime;
    // The next location during the "move to next location" transition.
    MapLocation pendingDestination;

    public MovingEnemyDisplay(PlayerEnemyModel enemy, LootCloud loot) {
        super(enemy, loot);
        moveAnimator = new MoveAnimator(null);
        // Zero loops: each move plays once and then ends, firing the listener.
        moveAnimator.setLoop(0);
        moveAnimator.setListener(new MoveFinishedListener(this));
        addManipulator(moveAnimator);

        MapDirection direction = MapDirection.getRandomWalkDirection();

        // Until the main tutorial is finished every moving enemy faces southeast instead of a
        // random walk direction.
        if (!RPGPlusApplication.controller().getTutorial().isMainTutorialFinished()) {
            direction = MapDirection.SOUTHEAST;
        }
        mDefaultAction = mWalkAction;
        mAniBody = new BodyDisplay(mDefaultAction, mDefaultAction, direction);
    }

    @Override
    public void moveCharacter(MapDirection direction, MapLocation destination) {
        float speed = mEnemyModel.enemy.mMoveSpeed;
        // Duration falls as speed rises, e.g. speed 1.5 gives 750 / 1.5 = 500 ms; a speed of zero
        // would overflow the cast to the largest int.
        int duration = (int) (750 / speed);

        // the coordinates for the new location
        PointF currentLocation = getPosition();
        // Grid row and column are negated before projecting, the same convention used by
        // teleportSprite and setGridLocation.
        PointF newCameraCoords = IsoMath.projectFromGridToCamera(-destination.row, -destination.column, 0);

        // The grid location is only updated when the move ends, so until then it still holds the
        // tile being left.
        pendingDestination = destination;
        // update the moveAnimator's properties
        moveAnimator.setDuration(duration);
        moveAnimator.start(currentLocation.x, currentLocation.y, newCameraCoords.x, newCameraCoords.y);

        // Tutorial enemies stop walking once the walk animation has started.
        mAniBody.setNextAnimation(mDefaultAction, direction, true, true, new WalkStartedListener(this));
    }

    @Override
    public void unselect() {
        super.unselect();
        // If we were showing the walkAction then we need to start moving again.
        if (mAniBody != null) {
            // Resumes a paused move or starts a new random animation, but only if the body is
            // still on the walk action.
            startMovement();
        }
    }

    @Override
    public void stopMovement() {
        super.stopMovement();
        // Keeps the elapsed time so a later startMovement resumes the move instead of starting
        // over.
        pauseMovement();
    }

    /**
     * Start moving again (if we're not already moving).
     */
    public void startMovement() {
        // The tutorial demon king and dragon never resume here; they stay put once halted.
        if (mAniBody.getAction().equals(mWalkAction) && !(isTutorialDemonKing() || isTutorialDragon())) {
            if (savedElapsedTime != 0) {
                // Resuming clears the saved time so the next start without a pause begins a fresh
                // random animation.
                moveAnimator.startElapse(savedElapsedTime);
                savedElapsedTime = 0;
            } else {
                startRandomAnimation();
            }
        }
    }

    /** Pause any existing movement. */
    final void pauseMovement() {
        // Read before stop so the elapsed time is kept.
        savedElapsedTime = moveAnimator.getElapsedTime();
        moveAnimator.stop();
    }

    @Override
    public boolean isStationary() {
        // Always false, even while paused.
        return false;
    }

    /** Moves the enemy on to its next random animation once a move has finished. */
    static final class MoveFinishedListener implements Animator.AnimatorListener {
        final MovingEnemyDisplay display;

        MoveFinishedListener(MovingEnemyDisplay display) {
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

    /** Halts the tutorial enemies once their walk animation has started. */
    static final class WalkStartedListener implements BodyDisplay.AnimationStartedListener {
        final MovingEnemyDisplay display;

        WalkStartedListener(MovingEnemyDisplay display) {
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
}
