package com.funzio.pure2D.gl.gl10.textures;

import android.graphics.Paint;
import android.text.TextPaint;

import com.funzio.pure2D.gl.gl10.GLState;
import com.funzio.pure2D.text.TextOptions;

/**
 * Stand-in for the 2D engine's texture of a line of text: its size is the text measured with the
 * options' paint, plus the padding.
 */
public class TextTexture extends Texture {

    protected String mText;
    protected TextOptions mOptions;

    public TextTexture(final GLState glState) {
        super(glState);
    }

    public void setText(final String text, final TextOptions options) {
        mText = text == null ? "" : text;
        mOptions = options != null ? options : TextOptions.getDefault();
        TextPaint paint = mOptions.inTextPaint != null ? mOptions.inTextPaint : new TextPaint();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(mText) + 2 * mOptions.inPaddingX);
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + 2 * mOptions.inPaddingY);
        setBitmapSize(width, height, width, height);
        mLoaded = true;
    }

    @Override
    public void reload() {
        if (mText != null) {
            setText(mText, mOptions);
        }
    }
}
