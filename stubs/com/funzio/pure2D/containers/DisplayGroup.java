/*
 * Keeps children in a list whose order is the draw order. addChild ignores null or present
 * children, detaches a child from any former parent, clamps the index into range and notifies the
 * child. A group with zero size takes the union of its children's bounds. Update, draw and dispose
 * walk a copy of the list, so children may leave during a pass.
 */
package com.funzio.pure2D.containers;

import com.funzio.pure2D.DisplayObject;
import com.funzio.pure2D.gl.gl10.GLState;

import java.util.ArrayList;

/**
 * Stand-in for the 2D engine's display group: a display object holding children in z-order (the
 * first child lies at the bottom). Children are updated and "drawn" with the group.
 */
public class DisplayGroup extends DisplayObject implements Container {

    protected final ArrayList<DisplayObject> mChildren = new ArrayList<DisplayObject>();
    protected int mNumChildren;

    @Override
    public boolean addChild(final DisplayObject child) {
        return addChild(child, mChildren.size());
    }

    @Override
    public boolean addChild(final DisplayObject child, final int index) {
        if (child == null || mChildren.contains(child)) {
            return false;
        }
        if (child.getParent() != null) {
            child.getParent().removeChild(child);
        }
        mChildren.add(Math.max(0, Math.min(index, mChildren.size())), child);
        mNumChildren = mChildren.size();
        child.onAdded(this);
        invalidate(CHILDREN);
        return true;
    }

    @Override
    public boolean removeChild(final DisplayObject child) {
        if (!mChildren.remove(child)) {
            return false;
        }
        mNumChildren = mChildren.size();
        child.onRemoved();
        invalidate(CHILDREN);
        return true;
    }

    @Override
    public void removeAllChildren() {
        ArrayList<DisplayObject> children = new ArrayList<DisplayObject>(mChildren);
        mChildren.clear();
        mNumChildren = 0;
        for (DisplayObject child : children) {
            child.onRemoved();
        }
        invalidate(CHILDREN);
    }

    @Override
    public DisplayObject getChildAt(final int index) {
        return index >= 0 && index < mChildren.size() ? mChildren.get(index) : null;
    }

    @Override
    public int getNumChildren() {
        return mChildren.size();
    }

    /** Moves the child to the top of the z-order. */
    public boolean sendChildToTop(final DisplayObject child) {
        if (!mChildren.remove(child)) {
            return false;
        }
        mChildren.add(child);
        invalidate(CHILDREN);
        return true;
    }

    /** Whether a child may be drawn; every child may unless a subclass says otherwise. */
    protected boolean isChildInBounds(final DisplayObject child) {
        return true;
    }

    /** A group without a size of its own covers the union of its children's bounds. */
    @Override
    public android.graphics.RectF updateBounds() {
        super.updateBounds();
        if (mSize.x == 0 && mSize.y == 0 && !mChildren.isEmpty()) {
            boolean first = true;
            for (DisplayObject child : mChildren) {
                android.graphics.RectF bounds = child.getBounds();
                if (first) {
                    mBounds.set(bounds);
                    first = false;
                } else {
                    mBounds.union(bounds);
                }
            }
        }
        return mBounds;
    }

    @Override
    public boolean update(final int deltaTime) {
        boolean busy = super.update(deltaTime);
        for (DisplayObject child : new ArrayList<DisplayObject>(mChildren)) {
            if (child.isAlive() && child.getParent() == this) {
                busy |= child.update(deltaTime);
            }
        }
        return busy;
    }

    @Override
    protected boolean drawChildren(final GLState glState) {
        for (DisplayObject child : new ArrayList<DisplayObject>(mChildren)) {
            if (isChildInBounds(child)) {
                child.draw(glState);
            }
        }
        return true;
    }

    @Override
    public void dispose() {
        super.dispose();
        for (DisplayObject child : new ArrayList<DisplayObject>(mChildren)) {
            child.dispose();
        }
    }
}
