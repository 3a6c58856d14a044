package com.funzio.pure2D.text;

import com.funzio.pure2D.gl.gl10.textures.TextTexture;
import com.funzio.pure2D.shapes.Sprite;

/**
 * Stand-in for the 2D engine's text sprite: its texture is the text, so it takes the text's size.
 */
public class TextObject extends Sprite {

    protected String mText = "";
    protected TextOptions mOptions;

    public void setText(final String text) {
        setText(text, mOptions, true);
    }

    /** Sets the text and its options; the texture is remade when asked to (or when there is none). */
    public void setText(final String text, final TextOptions options, final boolean updateTexture) {
        mText = text == null ? "" : text;
        mOptions = options;
        if (updateTexture || mTexture == null) {
            TextTexture texture = new TextTexture(mScene != null ? mScene.getGLState() : null);
            texture.setText(mText, options);
            setTexture(texture);
        }
    }
}
