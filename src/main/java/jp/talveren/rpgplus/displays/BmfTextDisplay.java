/*
 * Builds a centered line of bitmap-font text as a display group, drawn plain, with a black stroke
 * or with a black shadow. The static factories pick the look by passing an option code to the
 * private constructor, which turns it into stroke and shadow colors. The matching preload methods
 * request the same font from the texture manager ahead of time. The font itself is always white,
 * and the requested fill color is applied afterward as the group's color. The text object is
 * created only in onAdded, once a scene and its texture manager can be reached.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.Color;
import android.graphics.Typeface;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.GLColor;
import com.funzio.pure2D.text.BmfTextObject;

import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

public class BmfTextDisplay extends RPGPlusDisplayGroup {

    private final float textSize;
    private final String text;
    private final Typeface typeface;
    private final GLColor fillColor;
    /**
     * For the stroking option only strokeColor is black, and for the shadow option only
     * shadowColor is; both stay 0 for plain text, and 0 is what the font receives when an effect
     * is off.
     */
    private final int strokeColor;
    private final int shadowColor;

    /**
     * Option 0 falls into the constructor's final branch, so neither stroke nor shadow is set.
     */
    public static BmfTextDisplay create(String text, Typeface typeface, float textSize, int fillColor) {
        return new BmfTextDisplay(text, typeface, textSize, fillColor, 0);
    }

    public static BmfTextDisplay createWithStroking(String text, Typeface typeface, float textSize, int fillColor) {
        return new BmfTextDisplay(text, typeface, textSize, fillColor, 1);
    }

    public static BmfTextDisplay createWithShadow(String text, Typeface typeface, float textSize, int fillColor) {
        return new BmfTextDisplay(text, typeface, textSize, fillColor, 2);
    }

    /**
     * Passes the same white fill and zero stroke and shadow that onAdded passes for a create()
     * display, so both ask for the same font.
     */
    public static void preload(RPGPlusTextureManager textureManager, Typeface typeface, float textSize) {
        textureManager.createBitmapFont(typeface, textSize, Color.WHITE, 0, 0);
    }

    public static void preloadWithStroking(RPGPlusTextureManager textureManager, Typeface typeface, float textSize) {
        textureManager.createBitmapFont(typeface, textSize, Color.WHITE, Color.BLACK, 0);
    }

    public static void preloadWithShadow(RPGPlusTextureManager textureManager, Typeface typeface, float textSize) {
        textureManager.createBitmapFont(typeface, textSize, Color.WHITE, 0, Color.BLACK);
    }

    /**
     * Any option other than 1 or 2 is treated as plain text.
     */
    private BmfTextDisplay(String text, Typeface typeface, float textSize, int fillColor, int option) {
        super();
        this.text = text;
        this.typeface = typeface;
        this.textSize = textSize;
        // Splits the packed ARGB int into channels scaled to 0..1; an opaque white fill gives
        // (1, 1, 1, 1).
        this.fillColor = new GLColor(Color.red(fillColor) / 255f, Color.green(fillColor) / 255f, Color.blue(fillColor) / 255f, Color.alpha(fillColor) / 255f);

        if (option == 1) { // stroking
            this.strokeColor = Color.BLACK;
            this.shadowColor = 0;
        } else if (option == 2) { // shadow
            this.strokeColor = 0;
            this.shadowColor = Color.BLACK;
        } else {
            this.strokeColor = 0;
            this.shadowColor = 0;
        }

        setAutoUpdateBounds(true); // auto update bounds
    }

    @Override
    public void onAdded(Container parent) {
        super.onAdded(parent);

        final BmfTextObject bmfTextObject = new BmfTextObject();
        // Needs the display to be in a scene already, and the cast requires the scene's texture
        // manager to be an RPGPlusTextureManager.
        final RPGPlusTextureManager textureManager = (RPGPlusTextureManager) getScene().getTextureManager();

        // The font is always requested in white; fillColor reaches the text only through setColor
        // on this group.
        bmfTextObject.setBitmapFont(textureManager.createBitmapFont(typeface, textSize, Color.WHITE, strokeColor, shadowColor));
        bmfTextObject.setText(text);
        // Bounds must be measured before the width is read for centering: a text 120 wide is
        // placed at x = -60, so it spans -60 to 60 around the group's origin.
        bmfTextObject.updateTextBounds();
        // move position so that the text is centered
        bmfTextObject.setPosition(-bmfTextObject.getWidth() / 2, 0);

        setColor(fillColor);
        bmfTextObject.setAutoUpdateBounds(true);
        setColor(fillColor);
        addChild(bmfTextObject);
    }

}
