package com.funzio.pure2D;

import android.content.res.Resources;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.funzio.pure2D.gl.gl10.GLState;
import com.funzio.pure2D.gl.gl10.textures.TextureManager;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the 2D engine's scene and renderer. There is no GL thread: the main looper stands
 * in for it. Queued events and frames run there, in order. A frame runs the events that are due,
 * updates the display tree by the time since the last frame (which steps animators and LWF
 * players) and walks the draw steps. Frames are requested by changes (events, added children,
 * started animators) and go on while anything still moves or events are waiting; an idle scene
 * posts nothing. The stage calls the renderer methods when its view gets a size.
 */
public class BaseScene implements Scene, GLSurfaceView.Renderer {

    /** Milliseconds between frames while something moves (30 frames a second). */
    public static final int FRAME_MS = 33;

    protected Stage mStage;
    protected GLState mGLState;
    protected TextureManager mTextureManager;
    protected Camera mCamera;
    protected final PointF mSize = new PointF();

    protected final ArrayList<DisplayObject> mChildren = new ArrayList<DisplayObject>();

    private final ArrayList<Runnable> mEvents = new ArrayList<Runnable>();
    private final ArrayList<long[]> mDelayedTimes = new ArrayList<long[]>();
    private final ArrayList<Runnable> mDelayedEvents = new ArrayList<Runnable>();
    private final Handler mHandler;
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            onDrawFrame(mGLState.mGL);
        }
    };
    private boolean mFrameScheduled;
    private long mLastFrameTime;
    private long mSceneTime;
    protected boolean mPaused;
    protected boolean mRenderContinuously;

    public BaseScene() {
        mGLState = new GLState(this);
        Looper looper = Looper.getMainLooper();
        mHandler = looper != null ? new Handler(looper) : null;
    }

    // tree

    @Override
    public boolean addChild(final DisplayObject child) {
        return addChild(child, mChildren.size());
    }

    @Override
    public boolean addChild(final DisplayObject child, final int index) {
        if (child == null) {
            return false;
        }
        synchronized (mChildren) {
            if (mChildren.contains(child)) {
                return false;
            }
            if (child.getParent() != null) {
                child.getParent().removeChild(child);
            }
            mChildren.add(Math.max(0, Math.min(index, mChildren.size())), child);
        }
        child.onAdded(this);
        requestFrame();
        return true;
    }

    @Override
    public boolean removeChild(final DisplayObject child) {
        synchronized (mChildren) {
            if (!mChildren.remove(child)) {
                return false;
            }
        }
        child.onRemoved();
        return true;
    }

    @Override
    public void removeAllChildren() {
        ArrayList<DisplayObject> children;
        synchronized (mChildren) {
            children = new ArrayList<DisplayObject>(mChildren);
            mChildren.clear();
        }
        for (DisplayObject child : children) {
            child.onRemoved();
        }
    }

    @Override
    public DisplayObject getChildAt(final int index) {
        synchronized (mChildren) {
            return index >= 0 && index < mChildren.size() ? mChildren.get(index) : null;
        }
    }

    @Override
    public int getNumChildren() {
        synchronized (mChildren) {
            return mChildren.size();
        }
    }

    // events and frames

    /** Runs the event on the next frame, on the main looper (the render thread's stand-in). */
    @Override
    public boolean queueEvent(final Runnable event) {
        synchronized (mEvents) {
            mEvents.add(event);
        }
        requestFrame();
        return true;
    }

    /** Runs the event once the scene's clock has moved on by the given milliseconds. */
    public boolean queueEvent(final Runnable event, final int delay) {
        synchronized (mEvents) {
            mDelayedTimes.add(new long[] {mSceneTime + Math.max(0, delay)});
            mDelayedEvents.add(event);
        }
        requestFrame();
        return true;
    }

    /** Asks for a frame unless one is already on its way or the scene is paused. */
    void requestFrame() {
        synchronized (mEvents) {
            if (mFrameScheduled || mPaused || mHandler == null) {
                return;
            }
            mFrameScheduled = true;
        }
        long sinceLast = mLastFrameTime == 0 ? FRAME_MS : SystemClock.uptimeMillis() - mLastFrameTime;
        mHandler.postDelayed(mFrame, Math.max(0, FRAME_MS - sinceLast));
    }

    private boolean hasEvents() {
        synchronized (mEvents) {
            return !mEvents.isEmpty() || !mDelayedEvents.isEmpty();
        }
    }

    private ArrayList<Runnable> takeDueEvents() {
        ArrayList<Runnable> due = new ArrayList<Runnable>();
        synchronized (mEvents) {
            for (int i = 0; i < mDelayedEvents.size(); i++) {
                if (mDelayedTimes.get(i)[0] <= mSceneTime) {
                    due.add(mDelayedEvents.remove(i));
                    mDelayedTimes.remove(i);
                    i--;
                }
            }
            due.addAll(mEvents);
            mEvents.clear();
        }
        return due;
    }

    /** Steps the display tree by the elapsed milliseconds; true while anything still moves. */
    public boolean update(final int deltaTime) {
        boolean busy = false;
        ArrayList<DisplayObject> children;
        synchronized (mChildren) {
            children = new ArrayList<DisplayObject>(mChildren);
        }
        for (DisplayObject child : children) {
            if (child.isAlive() && child.getParent() == this) {
                busy |= child.update(deltaTime);
            }
        }
        return busy;
    }

    /** Walks the draw steps of the visible children in z-order; nothing reaches a screen. */
    public boolean draw(final GLState glState) {
        ArrayList<DisplayObject> children;
        synchronized (mChildren) {
            children = new ArrayList<DisplayObject>(mChildren);
        }
        for (DisplayObject child : children) {
            child.draw(glState);
        }
        return true;
    }

    public void pause() {
        synchronized (mEvents) {
            mPaused = true;
            mFrameScheduled = false;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mFrame);
        }
    }

    public void resume() {
        synchronized (mEvents) {
            mPaused = false;
        }
        mLastFrameTime = 0;
        requestFrame();
    }

    /** Stops the frames and drops the waiting events. */
    public void stop() {
        pause();
        synchronized (mEvents) {
            mEvents.clear();
            mDelayedEvents.clear();
            mDelayedTimes.clear();
        }
    }

    /**
     * Kept as state: with no screen to refresh, frames run while something moves in either mode.
     */
    public void setRenderContinueously(final boolean continuous) {
        mRenderContinuously = continuous;
        requestFrame();
    }

    // renderer

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        if (mTextureManager == null) {
            Resources resources = mStage != null ? mStage.getResources() : Resources.getSystem();
            mTextureManager = new TextureManager(this, resources);
        }
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        mSize.set(width, height);
        requestFrame();
    }

    /** Runs one frame: the due events, then the update by the elapsed time, then the draw steps. */
    @Override
    public void onDrawFrame(final GL10 gl) {
        synchronized (mEvents) {
            mFrameScheduled = false;
            if (mPaused) {
                return;
            }
        }
        long now = SystemClock.uptimeMillis();
        int delta = mLastFrameTime == 0 ? 0 : (int) (now - mLastFrameTime);
        mLastFrameTime = now;
        mSceneTime += delta;

        for (Runnable event : takeDueEvents()) {
            event.run();
        }
        boolean busy = update(delta);
        draw(mGLState);

        if (busy || hasEvents()) {
            requestFrame();
        } else {
            synchronized (mEvents) {
                if (!mFrameScheduled) {
                    mLastFrameTime = 0;
                }
            }
        }
    }

    // state

    public Stage getStage() {
        return mStage;
    }

    /** Called by the stage that shows this scene. */
    public void setStage(final Stage stage) {
        mStage = stage;
    }

    @Override
    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    @Override
    public GLState getGLState() {
        return mGLState;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void setCamera(final Camera camera) {
        mCamera = camera;
        requestFrame();
    }

    // coordinates: screen pixels have y down, the scene has y up

    /** The screen's size in pixels, or the camera's where the surface has no size yet. */
    private float viewportWidth() {
        return mSize.x > 0 ? mSize.x : (mCamera != null ? mCamera.getSize().x : 0);
    }

    private float viewportHeight() {
        return mSize.y > 0 ? mSize.y : (mCamera != null ? mCamera.getSize().y : 0);
    }

    @Override
    public PointF screenToGlobal(final float x, final float y, final PointF result) {
        PointF out = result != null ? result : new PointF();
        float width = viewportWidth();
        float height = viewportHeight();
        if (mCamera == null) {
            out.set(x, height - y);
        } else {
            float viewW = mCamera.getSize().x / mCamera.getZoom().x;
            float viewH = mCamera.getSize().y / mCamera.getZoom().y;
            float sx = width > 0 ? viewW / width : 1;
            float sy = height > 0 ? viewH / height : 1;
            out.set(mCamera.getPosition().x + (x - width / 2) * sx, mCamera.getPosition().y + (height / 2 - y) * sy);
        }
        return out;
    }

    @Override
    public PointF globalToScreen(final float x, final float y, final PointF result) {
        PointF out = result != null ? result : new PointF();
        float width = viewportWidth();
        float height = viewportHeight();
        if (mCamera == null) {
            out.set(x, height - y);
        } else {
            float viewW = mCamera.getSize().x / mCamera.getZoom().x;
            float viewH = mCamera.getSize().y / mCamera.getZoom().y;
            float sx = viewW > 0 ? width / viewW : 1;
            float sy = viewH > 0 ? height / viewH : 1;
            out.set(width / 2 + (x - mCamera.getPosition().x) * sx, height / 2 - (y - mCamera.getPosition().y) * sy);
        }
        return out;
    }

    /** Disposes the display tree and drops the textures. */
    public void dispose() {
        ArrayList<DisplayObject> children;
        synchronized (mChildren) {
            children = new ArrayList<DisplayObject>(mChildren);
        }
        removeAllChildren();
        for (DisplayObject child : children) {
            child.dispose();
        }
        if (mTextureManager != null) {
            mTextureManager.removeAllTextures();
        }
    }
}
