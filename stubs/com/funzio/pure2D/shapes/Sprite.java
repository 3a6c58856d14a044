package com.funzio.pure2D.shapes;

import com.funzio.pure2D.gl.gl10.textures.Texture;

/**
 * Stand-in for the 2D engine's sprite: a rectangle showing a texture. Setting a loaded texture
 * sizes the sprite to it.
 */
public class Sprite extends Rectangular {

    /** Flip flags for {@link #flipTextureCoordBuffer(int)}. */
    public static final int FLIP_X = 1;
    public static final int FLIP_Y = 2;

    protected int mFlips;

    @Override
    public void setTexture(final Texture texture) {
        super.setTexture(texture);
        if (texture != null && texture.isLoaded()) {
            setSize(texture.getSize().x, texture.getSize().y);
        }
    }

    /** Mirrors the texture: FLIP_X, FLIP_Y or both. */
    public void flipTextureCoordBuffer(final int flips) {
        mFlips = flips;
        invalidate(VISUAL);
    }
}
