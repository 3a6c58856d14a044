package jp.talveren.rpgplus.activities.map.manipulator;

import com.funzio.pure2D.containers.DisplayGroup;

import jp.talveren.rpgplus.utils.IsoMath;

/**
 * One touch gesture on a target or the camera: a tap becomes onSelect, a move past the drag
 * threshold becomes a drag.
 */
public abstract class Manipulator {

    protected final DisplayGroup mTarget;		// target object for manipulation, if any
    protected final float mGrabX;				// The X position that was selected in MapScreen coordinates
    protected final float mGrabY;				// The Y position that was selected in MapScreen coordinates
    private final float dragThresholdSquared;
    private boolean dragStarted;

    public boolean mUnderDirectControl = false;
    /**
     * @param target the DisplayGroup to manipulate, if any
     * @param x the initial x position
     * @param y the initial y position
     */
    protected Manipulator(final DisplayGroup target, float x, float y) {
        mTarget = target;
        mGrabX = x;
        mGrabY = y;
        // The threshold is squared once, so the check in dragTo can compare squared distances
        // without a square root.
        dragThresholdSquared = IsoMath.sDragThreshold * IsoMath.sDragThreshold;
    }

    /**
     * Allows this manipulator to be constrained.
     */
    public void constrain(float dx, float dy) {};

    /**
     * @return the target
     */
    public final DisplayGroup getTarget() {
        return mTarget;
    }

    /**
     * Called *repeatedly* as the user drags around the map.  Subclasses should do the stuff that is supposed to behave during
     * a drag of this DisplayGroup.
     * @param x Current x position
     * @param y Current y position
     */
    public final void dragTo(float x, float y) {
        if (!dragStarted) {
            // initialize
            float xdist = mGrabX - x;
            float ydist = mGrabY - y;
            // Distance is measured from the first touch point; once passed, the gesture stays a
            // drag even if the finger returns.
            if (xdist * xdist + ydist * ydist >= dragThresholdSquared) {
                onDragStart();
                dragStarted = true;

                // The drag session starts at the point that crossed the threshold, so the movement
                // up to the threshold is not applied.
                initDragSession(x, y);
            } else {
                return;
            }
        }
        drag(x, y);
    }
    
    protected abstract void initDragSession(float x, float y);
    
    protected abstract void drag(float x, float y);
    
    public final boolean wasSelected() {
        return !dragStarted;
    }

    public final boolean wasDragged() {
        return dragStarted;
    }

    public void onDragStart() {
        // to override
    }

    public void onDragStop() {
        // to override
    }

    public void onSelect(int selectCount) {
        // to override
    }

    public void onUnSelect() {
        // to override
    }

    /**
     * A gesture ends as a drag or a selection, never both.
     */
    public void end(int selectCount) {
        if (dragStarted) {
            onDragStop();
        } else {
            onSelect(selectCount);
        }
    }
}
