package com.funzio.pure2D.text;

import android.graphics.Paint;
import android.text.TextPaint;

import com.funzio.pure2D.gl.gl10.textures.TextureOptions;

/**
 * Stand-in for the 2D engine's text options: the paints text is measured with, and its padding.
 */
public class TextOptions extends TextureOptions {

    public TextPaint inTextPaint;
    public Paint inStrokePaint;
    public float inPaddingX;
    public float inPaddingY;

    public static TextOptions getDefault() {
        TextOptions options = new TextOptions();
        options.inScaled = false;
        options.inTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        options.inTextPaint.setTextSize(16);
        return options;
    }
}
