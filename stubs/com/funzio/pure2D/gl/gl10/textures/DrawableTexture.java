/*
 * Sizes itself from the decoded resource bitmap. When decoding gives null, it uses the drawable's
 * intrinsic size, with each side at least 1, and a missing resource leaves it unloaded.
 */
package com.funzio.pure2D.gl.gl10.textures;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.funzio.pure2D.gl.gl10.GLState;

/**
 * Stand-in for the 2D engine's texture made from an app drawable: its size is the drawable's.
 */
public class DrawableTexture extends Texture {

    protected Resources mResources;
    protected int mResourceId;
    protected TextureOptions mOptions;

    public DrawableTexture(final GLState glState) {
        super(glState);
    }

    public DrawableTexture(final GLState glState, final Resources resources, final int resourceId, final TextureOptions options) {
        super(glState);
        mResources = resources;
        mResourceId = resourceId;
        mOptions = options;
        reload();
    }

    @Override
    public void reload() {
        if (mResources == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mResources, mResourceId, mOptions);
        if (bitmap != null) {
            load(bitmap, bitmap.getWidth(), bitmap.getHeight(), mOptions != null ? mOptions.inMipmaps : 0);
            return;
        }
        // not a bitmap (a shape, for one): measure the drawable
        try {
            Drawable drawable = mResources.getDrawable(mResourceId, null);
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            setBitmapSize(width, height, width, height);
            mLoaded = true;
        } catch (Resources.NotFoundException e) {
            mLoaded = false;
        }
    }
}
