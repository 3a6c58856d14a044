package com.funzio.pure2D.gl.gl10.textures;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.funzio.pure2D.gl.gl10.GLState;

/**
 * Stand-in for the 2D engine's texture. Nothing is uploaded to a GPU: a loaded texture keeps the
 * size of the bitmap it was loaded from, and the share of the bitmap the image fills.
 */
public class Texture {

    public static final String TAG = Texture.class.getSimpleName();

    protected final GLState mGLState;
    protected final PointF mSize = new PointF();
    protected float mCoordScaleX = 1;
    protected float mCoordScaleY = 1;
    protected boolean mLoaded;

    public Texture(final GLState glState) {
        mGLState = glState;
    }

    /**
     * Takes the texture from a bitmap whose image is actualWidth x actualHeight.
     * The bitmap is only measured; the caller may recycle it afterwards.
     */
    public void load(final Bitmap bitmap, final int actualWidth, final int actualHeight, final int mipmaps) {
        if (bitmap == null) {
            mLoaded = false;
            return;
        }
        setBitmapSize(bitmap.getWidth(), bitmap.getHeight(), actualWidth, actualHeight);
        mLoaded = true;
    }

    /** Sets the texture size from the bitmap and the share of it the image fills. */
    protected void setBitmapSize(final int bitmapWidth, final int bitmapHeight, final int actualWidth, final int actualHeight) {
        mSize.x = bitmapWidth;
        mSize.y = bitmapHeight;
        mCoordScaleX = bitmapWidth > 0 ? (float) actualWidth / bitmapWidth : 1;
        mCoordScaleY = bitmapHeight > 0 ? (float) actualHeight / bitmapHeight : 1;
    }

    public PointF getSize() {
        return mSize;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /** Loads the texture again after the GL context was lost; a plain texture has nothing to redo. */
    public void reload() {
    }

    public void unload() {
        mLoaded = false;
    }
}
