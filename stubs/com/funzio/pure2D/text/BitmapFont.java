package com.funzio.pure2D.text;

import android.graphics.Paint;
import android.text.TextPaint;

import com.funzio.pure2D.gl.gl10.GLState;

/**
 * Stand-in for the 2D engine's bitmap font: a character set and the options to draw it with. No
 * glyph atlas is made; text in this font is measured with the options' paint.
 */
public class BitmapFont {

    protected final String mCharacters;
    protected final TextOptions mOptions;
    protected boolean mLoaded;

    public BitmapFont(final String characters, final TextOptions options) {
        mCharacters = characters;
        mOptions = options != null ? options : TextOptions.getDefault();
    }

    public void load(final GLState glState) {
        mLoaded = true;
    }

    /** The width and height of a line of text in this font, as {width, height}. */
    float[] measure(final String text) {
        TextPaint paint = mOptions.inTextPaint != null ? mOptions.inTextPaint : new TextPaint();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return new float[] {paint.measureText(text) + 2 * mOptions.inPaddingX,
                metrics.descent - metrics.ascent + 2 * mOptions.inPaddingY};
    }
}
