package com.funzio.pure2D.text;

import com.funzio.pure2D.containers.DisplayGroup;

/**
 * Stand-in for the 2D engine's bitmap-font text: keeps the text and font, and takes the size of
 * the text measured in that font.
 */
public class BmfTextObject extends DisplayGroup {

    protected BitmapFont mBitmapFont;
    protected String mText = "";

    public void setBitmapFont(final BitmapFont font) {
        mBitmapFont = font;
        updateTextBounds();
    }

    public void setText(final String text) {
        mText = text == null ? "" : text;
        updateTextBounds();
    }

    /** Sizes the object to its text. */
    public void updateTextBounds() {
        if (mBitmapFont != null) {
            float[] size = mBitmapFont.measure(mText);
            setSize(size[0], size[1]);
        }
    }
}
