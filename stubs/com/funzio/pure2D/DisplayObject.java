package com.funzio.pure2D;

import android.graphics.PointF;
import android.graphics.RectF;

import com.funzio.pure2D.animators.Manipulator;
import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.GLColor;
import com.funzio.pure2D.gl.gl10.GLState;

import java.util.ArrayList;

/**
 * Stand-in for the 2D engine's display object. It keeps the state the game reads back (position,
 * size, scale, origin, rotation, alpha, colour, visibility, parent, scene, bounds) and steps its
 * manipulators in {@link #update(int)}. Nothing is drawn: {@link #draw(GLState)} only walks the
 * draw steps so that overrides run as they would on a render thread.
 * <p>
 * Coordinates are the engine's: y grows upwards. The position is where the origin point of the
 * object lies in its parent; bounds are the axis-aligned box the object covers in scene coordinates.
 */
public class DisplayObject {

    /** Flags for {@link #invalidate(int)}. */
    public static final int VISUAL = 1;
    public static final int BOUNDS = 2;
    public static final int CHILDREN = 4;
    public static final int ALL = 0xffffff;

    protected Scene mScene;
    protected Container mParent;

    protected PointF mPosition = new PointF();
    protected PointF mSize = new PointF();
    protected PointF mScale = new PointF(1, 1);
    protected PointF mOrigin = new PointF();
    protected float mRotation;
    protected float mAlpha = 1;
    protected boolean mVisible = true;
    protected boolean mAlive = true;
    protected GLColor mColor;
    protected RectF mBounds = new RectF();
    protected boolean mAutoUpdateBounds;
    protected int mInvalidateFlags = ALL;
    protected ArrayList<Manipulator> mManipulators = new ArrayList<Manipulator>();

    // position

    public PointF getPosition() {
        return mPosition;
    }

    public void setPosition(final float x, final float y) {
        mPosition.set(x, y);
        invalidate(BOUNDS);
    }

    public void setPosition(final PointF position) {
        setPosition(position.x, position.y);
    }

    public void setX(final float x) {
        setPosition(x, mPosition.y);
    }

    public void setY(final float y) {
        setPosition(mPosition.x, y);
    }

    public void moveTo(final float x, final float y) {
        setPosition(x, y);
    }

    // size, scale, origin, rotation

    public PointF getSize() {
        return mSize;
    }

    public void setSize(final float w, final float h) {
        mSize.set(w, h);
        invalidate(BOUNDS);
    }

    public void setSize(final PointF size) {
        setSize(size.x, size.y);
    }

    public float getWidth() {
        return mSize.x;
    }

    public float getHeight() {
        return mSize.y;
    }

    public PointF getScale() {
        return mScale;
    }

    public void setScale(final float scale) {
        setScale(scale, scale);
    }

    public void setScale(final float sx, final float sy) {
        mScale.set(sx, sy);
        invalidate(BOUNDS);
    }

    public PointF getOrigin() {
        return mOrigin;
    }

    public void setOrigin(final float x, final float y) {
        mOrigin.set(x, y);
        invalidate(BOUNDS);
    }

    public void setOriginAtCenter() {
        setOrigin(mSize.x / 2, mSize.y / 2);
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(final float degrees) {
        mRotation = degrees;
        invalidate(BOUNDS);
    }

    // look

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(final float alpha) {
        mAlpha = alpha;
        invalidate(VISUAL);
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(final boolean visible) {
        mVisible = visible;
        invalidate(VISUAL);
    }

    public boolean isAlive() {
        return mAlive;
    }

    /** A dead object is neither updated nor drawn. */
    public void setAlive(final boolean alive) {
        mAlive = alive;
        invalidate(VISUAL);
    }

    public void setColor(final GLColor color) {
        mColor = color;
        invalidate(VISUAL);
    }

    public GLColor getColor() {
        return mColor;
    }

    /** The colour the object shows: its own multiplied by its parents' and its alpha. */
    public GLColor getInheritedColor() {
        GLColor own = mColor != null ? mColor : GLColor.WHITE;
        GLColor color = new GLColor(own.r, own.g, own.b, own.a * mAlpha);
        if (mParent instanceof DisplayObject) {
            GLColor up = ((DisplayObject) mParent).getInheritedColor();
            color.r *= up.r;
            color.g *= up.g;
            color.b *= up.b;
            color.a *= up.a;
        }
        return color;
    }

    // bounds

    /** The bounds; recomputed on each call when auto-update is on, else as last computed or set. */
    public RectF getBounds() {
        if (mAutoUpdateBounds) {
            updateBounds();
        }
        return mBounds;
    }

    /** Recomputes the box the object covers in scene coordinates, rotation included. */
    public RectF updateBounds() {
        PointF offset = getParentOffset();
        float x0 = -mOrigin.x * mScale.x;
        float y0 = -mOrigin.y * mScale.y;
        float x1 = x0 + mSize.x * mScale.x;
        float y1 = y0 + mSize.y * mScale.y;
        float cx = offset.x + mPosition.x;
        float cy = offset.y + mPosition.y;
        if (mRotation == 0) {
            mBounds.set(cx + Math.min(x0, x1), cy + Math.min(y0, y1), cx + Math.max(x0, x1), cy + Math.max(y0, y1));
        } else {
            double rad = Math.toRadians(mRotation);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            float[] xs = {x0, x1, x1, x0};
            float[] ys = {y0, y0, y1, y1};
            mBounds.set(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
            for (int i = 0; i < 4; i++) {
                float rx = cx + xs[i] * cos - ys[i] * sin;
                float ry = cy + xs[i] * sin + ys[i] * cos;
                mBounds.union(rx, ry);
            }
        }
        return mBounds;
    }

    /** The scene position of the parent's origin (parents' scale and rotation are not applied). */
    protected PointF getParentOffset() {
        PointF offset = new PointF();
        Container parent = mParent;
        while (parent instanceof DisplayObject) {
            DisplayObject p = (DisplayObject) parent;
            offset.offset(p.mPosition.x, p.mPosition.y);
            parent = p.mParent;
        }
        return offset;
    }

    public void setAutoUpdateBounds(final boolean value) {
        mAutoUpdateBounds = value;
    }

    /** Whether the scene point (x, y) lies in the bounds; this is how touches find objects. */
    public boolean contains(final float x, final float y) {
        RectF bounds = getBounds();
        return x >= bounds.left && x <= bounds.right && y >= bounds.top && y <= bounds.bottom;
    }

    // tree

    public Container getParent() {
        return mParent;
    }

    public boolean removeFromParent() {
        return mParent != null && mParent.removeChild(this);
    }

    public Scene getScene() {
        return mScene;
    }

    /** Runs the event on the scene's render-thread stand-in; false when not on a scene. */
    public boolean queueEvent(final Runnable event) {
        return mScene != null && mScene.queueEvent(event);
    }

    /** Called by the container that has just added this object. */
    public void onAdded(final Container parent) {
        mParent = parent;
        if (parent instanceof Scene) {
            spreadScene(this, (Scene) parent);
        } else if (parent instanceof DisplayObject) {
            spreadScene(this, ((DisplayObject) parent).getScene());
        }
        invalidate(ALL);
    }

    /** Called by the container that has just removed this object. */
    public void onRemoved() {
        mParent = null;
        spreadScene(this, null);
    }

    /** Sets the scene of an object and of everything it contains. */
    private static void spreadScene(final DisplayObject object, final Scene scene) {
        object.mScene = scene;
        if (object instanceof Container) {
            Container container = (Container) object;
            for (int i = 0; i < container.getNumChildren(); i++) {
                DisplayObject child = container.getChildAt(i);
                if (child != null) {
                    spreadScene(child, scene);
                }
            }
        }
    }

    // manipulators

    public boolean addManipulator(final Manipulator manipulator) {
        if (manipulator == null || mManipulators.contains(manipulator)) {
            return false;
        }
        mManipulators.add(manipulator);
        manipulator.setTarget(this);
        invalidate(VISUAL);
        return true;
    }

    public boolean removeManipulator(final Manipulator manipulator) {
        if (!mManipulators.remove(manipulator)) {
            return false;
        }
        manipulator.setTarget(null);
        return true;
    }

    // frame

    public void invalidate() {
        invalidate(ALL);
    }

    /** Marks state as changed and asks the scene for a frame. */
    public void invalidate(final int flags) {
        mInvalidateFlags |= flags;
        if (mScene instanceof BaseScene) {
            ((BaseScene) mScene).requestFrame();
        }
    }

    /**
     * Steps the manipulators by the elapsed milliseconds and, when auto-update is on, refreshes
     * the bounds (otherwise they stay as last computed or set by hand).
     *
     * @return true while something on this object is still changing
     */
    public boolean update(final int deltaTime) {
        boolean busy = false;
        if (!mManipulators.isEmpty()) {
            for (Manipulator manipulator : new ArrayList<Manipulator>(mManipulators)) {
                busy |= manipulator.update(deltaTime);
            }
        }
        if (mAutoUpdateBounds) {
            updateBounds();
        }
        mInvalidateFlags = 0;
        return busy;
    }

    /** Walks the draw steps; nothing reaches a screen. */
    public boolean draw(final GLState glState) {
        if (!mVisible || !mAlive) {
            return false;
        }
        drawStart(glState);
        drawChildren(glState);
        drawEnd(glState);
        return true;
    }

    protected boolean drawStart(final GLState glState) {
        glState.setColor(getInheritedColor());
        return true;
    }

    protected boolean drawChildren(final GLState glState) {
        return true;
    }

    protected boolean drawEnd(final GLState glState) {
        return true;
    }

    /** Stops the manipulators and forgets the object's tree links. */
    public void dispose() {
        for (Manipulator manipulator : new ArrayList<Manipulator>(mManipulators)) {
            removeManipulator(manipulator);
        }
    }
}
