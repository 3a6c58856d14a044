/*
 * Creates textures on the scene's GL state and records each once in a synchronized list, rejecting
 * null. Removing one texture, or all of them, also unloads it.
 */
package com.funzio.pure2D.gl.gl10.textures;

import android.content.res.Resources;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.gl.gl10.GLState;
import com.funzio.pure2D.text.TextOptions;

import java.util.ArrayList;

/**
 * Stand-in for the 2D engine's texture manager: makes textures for a scene and keeps the list of
 * them so that they can be reloaded or unloaded together.
 */
public class TextureManager {

    protected final Scene mScene;
    protected final GLState mGLState;
    protected final Resources mResources;
    protected final ArrayList<Texture> mTextures = new ArrayList<Texture>();

    public TextureManager(final Scene scene, final Resources resources) {
        mScene = scene;
        mGLState = scene.getGLState();
        mResources = resources;
    }

    public DrawableTexture createDrawableTexture(final int resourceId, final TextureOptions options) {
        DrawableTexture texture = new DrawableTexture(mGLState, mResources, resourceId, options);
        addTexture(texture);
        return texture;
    }

    public TextTexture createTextTexture(final String text, final TextOptions options) {
        TextTexture texture = new TextTexture(mGLState);
        texture.setText(text, options);
        addTexture(texture);
        return texture;
    }

    public synchronized boolean addTexture(final Texture texture) {
        if (texture == null || mTextures.contains(texture)) {
            return false;
        }
        return mTextures.add(texture);
    }

    public synchronized boolean removeTexture(final Texture texture) {
        if (!mTextures.remove(texture)) {
            return false;
        }
        texture.unload();
        return true;
    }

    public synchronized void removeAllTextures() {
        for (Texture texture : mTextures) {
            texture.unload();
        }
        mTextures.clear();
    }
}
