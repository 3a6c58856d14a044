package com.funzio.pure2D.gl.gl10.textures;

import android.graphics.BitmapFactory;

/**
 * Stand-in for the 2D engine's texture options: bitmap decoding options plus the texture's own
 * (mipmap levels, power-of-two sizing, scale).
 */
public class TextureOptions extends BitmapFactory.Options {

    public int inMipmaps;
    public boolean inPo2;
    public float inScaleX = 1;
    public float inScaleY = 1;

    public static TextureOptions getDefault() {
        TextureOptions options = new TextureOptions();
        options.inScaled = false;
        return options;
    }
}
