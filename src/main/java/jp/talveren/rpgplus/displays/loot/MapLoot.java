/*
 * Base class for pickable map loot. When added to a parent, it builds the subclass's sprite,
 * launches it on a randomized trajectory, and adds the tutorial arrow icon. activate notifies the
 * tutorial, removes the loot from the map model, and calls performPickUpAnimation. Subclasses
 * extend that method with sound and floating text before calling super, which starts the move
 * toward the screen origin. When the move ends, the loot removes itself from its parent through
 * the scene's event queue.
 */
package jp.talveren.rpgplus.displays.loot;

import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.animators.Animator;
import com.funzio.pure2D.animators.MoveAnimator;
import com.funzio.pure2D.animators.RecursiveTrajectoryAnimator;
import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.shapes.Sprite;

import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.activities.map.MapViewActivity;
import jp.talveren.rpgplus.displays.FloatingText;
import jp.talveren.rpgplus.displays.Icon;
import jp.talveren.rpgplus.displays.RPGPlusDisplayGroup;

/**
 * Superclass for a loot object on the map that can be picked up.
 */
public abstract class MapLoot extends RPGPlusDisplayGroup implements Animator.AnimatorListener {

    protected Sprite mSprite;
    public float mYVelocity = 35;
    /**
     * A random integer from -5 to 4 (nextInt(10) gives 0..9).
     */
    public float mXVelocity = RPGPlusApplication.random().nextInt(10) - 5;
    public float mDestinationX = 0;
    public float mDestinationY = 0;

    /**
     * Set true when pickup starts; mFinished is reset to false at the same point.
     */
    public boolean mCollecting;
    /**
     * Set true on activation, before the pickup animation begins.
     */
    public boolean mResting;
    public boolean mFinished;
    /**
     * Public and set by callers; MoneyMapLoot formats it into its label.
     */
    public int mQuantity;
    public boolean mArrowize;
    protected Icon mArrowIcon = new Icon();

    @Override
    public void onAdded(Container newParent) {
        super.onAdded(newParent);
        setAutoUpdateBounds(true);
        // Subclasses must assign mSprite here, because the trajectory animator below is attached
        // to it.
        addChildSprite();
        // Gives an integer from -59 to 0: nextInt is non-negative, the modulo keeps 0..59, and
        // negation flips the sign.
        float initX = -(RPGPlusApplication.random().nextInt(Integer.MAX_VALUE) % 60);
        float xVelocity = RPGPlusApplication.random().nextInt(10) - 5;
        // The launch vector is (xVelocity, 35), and 1225 is 35 squared. For example, xVelocity 0
        // gives angle pi/2 and speed 35, while -5 gives about 1.713 rad and sqrt(1250), about
        // 35.36.
        float trajectoryAngle = (float)Math.atan2(35.0, xVelocity);
        float velocity = (float)Math.sqrt(xVelocity * xVelocity + 1225.0F);

        RecursiveTrajectoryAnimator trajectoryAnimator = new RecursiveTrajectoryAnimator(initX);
        trajectoryAnimator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationUpdate(Animator animator, float value) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The tutorial is told about the drop only once the trajectory has finished.
                RPGPlusApplication.controller().getTutorial().onLootDrop(MapLoot.this);
            }
        });
        mSprite.addManipulator(trajectoryAnimator);
        trajectoryAnimator.start(velocity, trajectoryAngle);


        mArrowIcon.setAutoUpdateBounds(true);
        addChild(mArrowIcon);
    }

    protected abstract void addChildSprite();

    /**
     * Notifies the tutorial and collects the loot.
     */
    public void activate(MapViewActivity mapViewActivity, boolean interactImmediately) {
        RPGPlusApplication.controller().getTutorial().onLootActivate(this, mapViewActivity);
        mResting = true;
        collectItemAndHide();
    }

    protected void collectItemAndHide() {
        // The loot leaves the map model immediately, while its sprite is still animating
        // off-screen.
        RPGPlusApplication.mapModel().mMapLoots.remove(this);
        performPickUpAnimation();
    }

    @Override
    public void onAnimationUpdate(Animator source, float value) {

    }

    @Override
    public void onAnimationEnd(Animator source) {
        // Removal is queued on the scene instead of running inside the animator's own callback.
        // This listener is registered only on the collect move animator.
        getScene().queueEvent(new Runnable() {
            @Override
            public void run() {
                removeFromParent();
            }
        });
    }

    /**
     * Checks whether the point lies within the loot sprite or the
     * indicator arrow.
     */
    public boolean contains(float xPos, float yPos) {

        boolean result = false;
        if (mSprite != null) {
            // Bounds are refreshed first because a subclass may disable auto-updating bounds, as
            // the consumable sprite does.
            mSprite.updateBounds();
            result |= mSprite.getBounds().contains(xPos, yPos);
        }
        if (mArrowIcon != null) {
            // The arrow's bounds count even when it is hidden, since visibility is not checked
            // here.
            result |= mArrowIcon.getBounds().contains(xPos, yPos);
        }

        return result;
    }

    /**
     * Hide the tutorial indicator.
     */
    public void hideTutorialIcon() {
        mArrowIcon.setVisible(false);
    }

    /**
     * Perform the leaving-icon animation.
     */
    protected void performPickUpAnimation() {
        // If no scene is attached, animateCollect does nothing, but the flags below are still set.
        animateCollect();
        mDestinationX = 10;
        mDestinationY = 310;
        mCollecting = true;
        mFinished = false;
    }

    public void animateCollect() {
        Scene scene = getScene();
        if (scene == null) {
            return;
        }

        MoveAnimator mLootMoveAnimator = new MoveAnimator(new DecelerateInterpolator());
        // The animator is attached to the whole group, so the sprite, the arrow and any children
        // move together.
        addManipulator(mLootMoveAnimator);
        mLootMoveAnimator.setListener(this);
        PointF origin = getPosition();
        PointF destCoord = new PointF();
        // The target is the scene position of screen point (0, 0). The move takes 2000 ms with
        // deceleration, then onAnimationEnd fires.
        scene.screenToGlobal(0, 0, destCoord);
        mLootMoveAnimator.setDuration(2000);
        mLootMoveAnimator.start(origin.x, origin.y, destCoord.x, destCoord.y);
    }

    /**
     * Shows the tutorial indicator.
     */
    public void showTutorialIcon() {
        PointF position = new PointF();
        // The arrow sits at the sprite's horizontal center, offset in y by the sprite's full
        // height.
        position.x = mSprite.getPosition().x + (mSprite.getSize().x / 2);
        position.y = mSprite.getPosition().y + (mSprite.getSize().y);
        mArrowIcon.setPosition(position);
        mArrowIcon.setIcon(R.drawable.map_arrow_down);
        mArrowIcon.setVisible(true);
    }

    /**
     * Animate the pick-up text floating up away.
     */
    public void animateText(final List<String> textList, final List<Integer> colorList) {
        // The text starts at the group's own position.
        animateText(textList, colorList, getPosition());
    }

    public void animateText(final List<String> textList, final List<Integer> colorList, final PointF position) {
        // queue event on the scene
        final Scene scene = getScene();
        if (scene == null) {
            return;
        }

        scene.queueEvent(new Runnable() {
            @Override
            public void run() {
                // colorList needs at least as many entries as textList. The index also goes to
                // FloatingText, and the cast requires the scene to be a MapScene.
                for (int i = 0; i < textList.size(); i++) {
                    FloatingText floatingText = new FloatingText(textList.get(i), colorList.get(i), position, i);
                    ((MapScene) scene).mFloatTextLayer.addChild(floatingText);
                }
            }
        });
    }
}
