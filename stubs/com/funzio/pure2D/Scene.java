package com.funzio.pure2D;

import android.graphics.PointF;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.GLState;
import com.funzio.pure2D.gl.gl10.textures.TextureManager;

/**
 * Stand-in for the 2D engine's scene: the root container of a display tree, shown on a stage.
 */
public interface Scene extends Container {

    TextureManager getTextureManager();

    GLState getGLState();

    Stage getStage();

    /** Converts scene (global) coordinates to screen pixels. */
    PointF globalToScreen(float x, float y, PointF result);

    /** Converts screen pixels to scene (global) coordinates. */
    PointF screenToGlobal(float x, float y, PointF result);
}
