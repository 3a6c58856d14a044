/*
 * A display group whose bounds grow to cover its children and which can reorder those children
 * before each update. Both addChild overloads union the new child's bounds into mBounds right
 * away, and updateBounds unions every child into whatever the parent computes. isChildInBounds
 * accepts any non-null child, so bounds never exclude one. With a comparator set, update sorts
 * mChildren first, so the parent update visits children in that order.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.RectF;

import com.funzio.pure2D.DisplayObject;
import com.funzio.pure2D.containers.DisplayGroup;

import java.util.Collections;
import java.util.Comparator;

/**
 * Adds bounds-checking to the default pure2D DisplayGroups, as well as an optional comparator that sorts the children
 * on each update.
 */
public class RPGPlusDisplayGroup extends DisplayGroup {

    private Comparator<DisplayObject> comparator;

    @Override
    public boolean addChild(DisplayObject displayObject) {
        boolean result = super.addChild(displayObject);
        mBounds.union(displayObject.getBounds());
        return result;
    }

    @Override
    public boolean addChild(DisplayObject displayObject, int index) {
        boolean result = super.addChild(displayObject, index);
        mBounds.union(displayObject.getBounds());
        return result;
    }

    @Override
    protected boolean isChildInBounds(DisplayObject child) {
        return child != null;
    }

    public void setComparator(Comparator<DisplayObject> comparator) {
        this.comparator = comparator;
    }

    @Override
    public boolean update(int timeSpan) {
        // widen the invalidation when flag 0x100000 is set
        if ((mInvalidateFlags & 0x100000) > 0) {
            invalidate(10485887);
        }
        // reordering children if needed
        if (comparator != null) {
            // Collections.sort is stable, so children the comparator ranks as equal keep their
            // previous relative order.
            Collections.sort(mChildren, comparator);
        }

        return super.update(timeSpan);
    }

    @Override
    public RectF updateBounds() {
        RectF bounds = super.updateBounds();
        // If the parent returns null, mBounds becomes null as well.
        if (bounds != null) {
            for (int i = 0; i < mNumChildren; ++i) {
                DisplayObject child = mChildren.get(i);
                bounds.union(child.getBounds());
            }
        }
        mBounds = bounds;

        return mBounds;
    }
}
