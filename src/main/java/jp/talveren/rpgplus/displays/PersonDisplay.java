package jp.talveren.rpgplus.displays;

import android.graphics.PointF;

import com.funzio.pure2D.animators.AlphaAnimator;
import com.funzio.pure2D.animators.Animator;
import com.funzio.pure2D.animators.Manipulator;

import jp.talveren.rpgplus.displays.lwf.BodyDisplay;
import jp.talveren.rpgplus.models.area.MapArea;
import jp.talveren.rpgplus.models.area.MapLocation;
import jp.talveren.rpgplus.models.area.MapSize;
import jp.talveren.rpgplus.utils.IsoMath;

/**
 * Collects many properties and methods in common for MapObject's that display people, such as NPCs, Players, and
 * Enemies.
 */
public abstract class PersonDisplay extends MapObject {
    /* The animated body of this person */
    public BodyDisplay mAniBody;
    /* Fade types for fade() */
    public static final int FADE_IN = 0;
    public static final int FADE_OUT = 1;

    public PersonDisplay() {
        super();
        mMapArea = new MapArea();
        mMapArea.mSize = new MapSize(1, 1);
        mMapArea.mLocation = new MapLocation(0, 0);
    }

    @Override
    public boolean contains(float x, float y) {
        PointF tapPoint = getPosition();
        // Widens the tap area beyond the drawn bounds to 140 px wide, from 30 px above to 150 px
        // below the position.
        return (super.contains(x, y) || (x > tapPoint.x - 70 && x < tapPoint.x + 70 && y > tapPoint.y - 30 && y < tapPoint.y + 150));
    }

    /** Plays a Fade Animation, either in or out (as specified in FADE_IN, FADE_OUT) */
    protected void fade(int fadeType, int duration, Animator.AnimatorListener listener) {

        AlphaAnimator alphaAnimator = null;
        // Reuses an existing alpha animator so repeated fades never stack animators on the same
        // object.
        if (mManipulators != null && !mManipulators.isEmpty()) {
            for (Manipulator m : mManipulators) {
                if (m instanceof AlphaAnimator) {
                    alphaAnimator = (AlphaAnimator) m;
                    break;
                }
            }
        }
        if (alphaAnimator == null) {
            alphaAnimator = new AlphaAnimator(null);
        }
        alphaAnimator.setDuration(duration);
        alphaAnimator.setListener(listener);

        // Called for reused animators too, so it relies on addManipulator accepting one already
        // present.
        addManipulator(alphaAnimator);
        if (fadeType == FADE_IN) {
            // Fade in always starts from fully transparent; fade out starts from the current alpha
            // so a partial fade does not jump. Other fade types set up the animator but never
            // start it.
            alphaAnimator.start(0, 1);
        } else if (fadeType == FADE_OUT) {
            alphaAnimator.start(this.getAlpha(), 0);
        }
    }

    public abstract void fadeIn();

    public abstract void fadeOutAndRemove();

    public void stopMovement() {
        if (mAniBody != null) {
            mAniBody.stopAnimating();
        }
    }

    /** Teleport the player sprite to the center of the tile specified in MapArea.mLocation */
    protected void teleportSprite() {
        // teleport to proper location
        if (mMapArea.mLocation != null) {
            // Does nothing when there is no grid location.
            PointF newPos = IsoMath.projectFromGridToCamera(-mMapArea.mLocation.row, -mMapArea.mLocation.column, 0);
            this.setPosition(newPos);
        }
    }

    /**
     * Updates this entity's internal grid location.
     */
    protected void updateCharacter(MapLocation toLocation) {
        mMapArea.mLocation = toLocation;
    }

}
