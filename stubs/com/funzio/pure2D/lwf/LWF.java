package com.funzio.pure2D.lwf;

import android.graphics.Point;
import android.graphics.RectF;

import com.funzio.pure2D.gl.gl10.textures.Texture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in for the 2D engine's LWF player (a native library in the engine; none is loaded here).
 * The animation itself is not interpreted: a play-through lasts {@link #LENGTH_MS} of update time.
 * During it the events that have handlers fire once each, spread evenly over the play-through in
 * the order they were first registered, and then the play-through stops at its end (so the last
 * registered event, normally "done", fires as it ends). Moves, scales and colours given to
 * movies are kept as state. The size is that of the largest texture.
 */
public class LWF {

    /** Length of a play-through in milliseconds. */
    public static final int LENGTH_MS = 1000;
    /** Length of one frame in milliseconds (30 frames a second). */
    public static final float FRAME_MS = 1000f / 30;

    /**
     * Called when an event of the animation fires.
     */
    public interface Handler {
        void call();
    }

    protected final LWFData mData;
    protected final LinkedHashMap<String, List<Handler>> mHandlers = new LinkedHashMap<String, List<Handler>>();
    protected final HashMap<String, float[]> mMovieState = new HashMap<String, float[]>();
    protected int mNextHandlerId;
    protected float mElapsed;
    protected boolean mPlaying;
    protected int mFired;
    /** The display object that advances this player, woken when playing starts. */
    LWFObject mOwner;

    /** There is no native library to load. */
    public static boolean loadLibrary() {
        return true;
    }

    public LWF(final LWFData data) {
        mData = data;
    }

    public int addEventHandler(final String event, final Handler handler) {
        List<Handler> handlers = mHandlers.get(event);
        if (handlers == null) {
            handlers = new ArrayList<Handler>();
            mHandlers.put(event, handlers);
        }
        handlers.add(handler);
        return mNextHandlerId++;
    }

    public String[] getEvents() {
        return mData != null ? mData.getEvents() : new String[0];
    }

    /** The hit area of a button: the animation's size, standing on its origin and centred on it. */
    public RectF getButtonInstanceRect(final String instanceName) {
        Point size = getSize();
        if (size.x <= 0 || size.y <= 0) {
            return null;
        }
        return new RectF(-size.x / 2f, -size.y, size.x / 2f, 0);
    }

    public Point getSize() {
        Point size = new Point();
        Texture[] textures = mData != null ? mData.getTextures() : null;
        if (textures != null) {
            for (Texture texture : textures) {
                if (texture != null) {
                    size.x = Math.max(size.x, (int) texture.getSize().x);
                    size.y = Math.max(size.y, (int) texture.getSize().y);
                }
            }
        }
        return size;
    }

    public void gotoAndPlay(final String target, final String label) {
        seek(0);
        startPlaying();
    }

    public void gotoAndPlay(final String target, final int frame) {
        seek(Math.max(0, frame - 1) * FRAME_MS);
        startPlaying();
    }

    /** Plays on; a play-through that has ended starts again. */
    public void play(final String target) {
        if (mElapsed >= LENGTH_MS) {
            seek(0);
        }
        startPlaying();
    }

    private void startPlaying() {
        mPlaying = true;
        if (mOwner != null) {
            mOwner.invalidate(LWFObject.VISUAL);
        }
    }

    public void stop(final String target) {
        mPlaying = false;
    }

    public void stopAt(final String target, final int frame) {
        seek(Math.max(0, frame - 1) * FRAME_MS);
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void moveTo(final String target, final float x, final float y) {
        float[] state = movieState(target);
        state[0] = x;
        state[1] = y;
    }

    public void scaleTo(final String target, final float x, final float y) {
        float[] state = movieState(target);
        state[2] = x;
        state[3] = y;
    }

    public void setColor(final String target, final float r, final float g, final float b, final float a) {
        float[] state = movieState(target);
        state[4] = r;
        state[5] = g;
        state[6] = b;
        state[7] = a;
    }

    /** A movie's x, y, scale x, scale y, red, green, blue, alpha. */
    private float[] movieState(final String target) {
        float[] state = mMovieState.get(target);
        if (state == null) {
            state = new float[] {0, 0, 1, 1, 1, 1, 1, 1};
            mMovieState.put(target, state);
        }
        return state;
    }

    private void seek(final float elapsed) {
        mElapsed = elapsed;
        mFired = 0;
        int count = mHandlers.size();
        while (mFired < count && mElapsed >= eventTime(mFired, count)) {
            mFired++;
        }
    }

    private static float eventTime(final int index, final int count) {
        return LENGTH_MS * (index + 1) / (float) count;
    }

    /** Advances the play-through by the given seconds and fires the events it passes. */
    public void update(final float seconds) {
        if (!mPlaying || seconds <= 0) {
            return;
        }
        mElapsed = Math.min(LENGTH_MS, mElapsed + seconds * 1000);
        if (mElapsed >= LENGTH_MS) {
            mPlaying = false;
        }
        ArrayList<String> events = new ArrayList<String>(mHandlers.keySet());
        while (mFired < events.size() && mElapsed >= eventTime(mFired, events.size())) {
            String event = events.get(mFired++);
            for (Handler handler : new ArrayList<Handler>(mHandlers.get(event))) {
                handler.call();
            }
        }
    }
}
