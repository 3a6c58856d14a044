package com.funzio.pure2D.animators;

import com.funzio.pure2D.DisplayObject;

/**
 * Stand-in for the 2D engine's manipulator: something attached to a display object and stepped
 * by time on each frame.
 */
public interface Manipulator {

    void setTarget(DisplayObject target);

    DisplayObject getTarget();

    /** Steps by the elapsed milliseconds; true while it is still running. */
    boolean update(int deltaTime);
}
