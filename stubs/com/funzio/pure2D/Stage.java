package com.funzio.pure2D;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * Stand-in for the 2D engine's stage: the view a scene is shown in. No GL thread or EGL context
 * is started. When the view gets its size the scene is told, as a renderer is, that its surface
 * was created and changed; pausing and resuming the view pause and resume the scene, and queued
 * events go to the scene.
 */
public class Stage extends GLSurfaceView {

    protected Scene mScene;
    private boolean mSurfaceCreated;
    private int mRenderMode = RENDERMODE_CONTINUOUSLY;

    public Stage(final Context context) {
        super(context);
    }

    public Stage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScene(final Scene scene) {
        mScene = scene;
        mSurfaceCreated = false;
        if (scene instanceof BaseScene) {
            ((BaseScene) scene).setStage(this);
        }
        if (getWidth() > 0 && getHeight() > 0) {
            surfaceSized(getWidth(), getHeight());
        }
    }

    public Scene getScene() {
        return mScene;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            surfaceSized(w, h);
        }
    }

    /** Tells the scene, on its event queue, that the surface exists and has this size. */
    private void surfaceSized(final int width, final int height) {
        final Scene scene = mScene;
        if (!(scene instanceof BaseScene)) {
            return;
        }
        final BaseScene renderer = (BaseScene) scene;
        renderer.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mScene != scene) {
                    return;
                }
                if (!mSurfaceCreated) {
                    mSurfaceCreated = true;
                    renderer.onSurfaceCreated(renderer.getGLState().mGL, null);
                }
                renderer.onSurfaceChanged(renderer.getGLState().mGL, width, height);
            }
        });
    }

    @Override
    public void queueEvent(final Runnable event) {
        if (mScene != null) {
            mScene.queueEvent(event);
        } else {
            post(event);
        }
    }

    @Override
    public void onPause() {
        if (mScene instanceof BaseScene) {
            ((BaseScene) mScene).pause();
        }
    }

    @Override
    public void onResume() {
        if (mScene instanceof BaseScene) {
            ((BaseScene) mScene).resume();
        }
    }

    @Override
    public void requestRender() {
        if (mScene instanceof BaseScene) {
            ((BaseScene) mScene).requestFrame();
        }
    }

    @Override
    public void setRenderMode(final int renderMode) {
        mRenderMode = renderMode;
    }

    @Override
    public int getRenderMode() {
        return mRenderMode;
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int w, final int h) {
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(final SurfaceHolder holder) {
    }
}
