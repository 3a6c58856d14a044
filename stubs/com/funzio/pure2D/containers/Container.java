package com.funzio.pure2D.containers;

import com.funzio.pure2D.DisplayObject;

/**
 * Stand-in for the 2D engine's container: something that holds display objects in z-order
 * (first child is drawn first, so it lies at the bottom) and can queue work for the render thread.
 */
public interface Container {

    boolean addChild(DisplayObject child);

    boolean addChild(DisplayObject child, int index);

    boolean removeChild(DisplayObject child);

    void removeAllChildren();

    DisplayObject getChildAt(int index);

    int getNumChildren();

    boolean queueEvent(Runnable event);
}
