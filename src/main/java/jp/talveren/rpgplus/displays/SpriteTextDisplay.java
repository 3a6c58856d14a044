/*
 * Draws one line of text as a textured sprite, with an optional border or drop shadow. The factory
 * methods fix the text, font, size, colors and effect at construction. The texture itself is only
 * built in onAdded, once a scene's texture manager can be reached, using the paint settings that
 * createTextOptions assembles.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.TextTexture;
import com.funzio.pure2D.shapes.Sprite;
import com.funzio.pure2D.text.TextOptions;

import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

public class SpriteTextDisplay extends RPGPlusDisplayGroup {

    /**
     * effectType holds one of these three values. Any other value falls through both branches of
     * createTextOptions and gives plain text.
     */
    private static final int EFFECT_NONE = 0;
    private static final int EFFECT_BORDER = 1;
    private static final int EFFECT_SHADOW = 2;

    private final String text;
    private final Typeface typeface;
    private final float textSize;
    private final int fillColor;
    private final int effectType;
    /**
     * The border color for EFFECT_BORDER and the shadow color for EFFECT_SHADOW. With EFFECT_NONE
     * it is 0 and is not read.
     */
    private final int optionColor;

    /**
     * Creates a SpriteTextDisplay with no effect.
     */
    public static SpriteTextDisplay create(String text, Typeface typeface, float textSize, int fillColor) {
        return new SpriteTextDisplay(text, typeface, textSize, fillColor, EFFECT_NONE, 0);
    }

    /**
     * Creates a SpriteTextDisplay with a colored border around it.
     */
    public static SpriteTextDisplay createWithStroking(String text, Typeface typeface, float textSize, int fillColor, int borderColor) {
        return new SpriteTextDisplay(text, typeface, textSize, fillColor, EFFECT_BORDER, borderColor);
    }

    /**
     * Creates a SpriteTextDisplay with drop shadow behind it.
     */
    public static SpriteTextDisplay createWithShadow(String text, Typeface typeface, float textSize, int fillColor, int shadowColor) {
        return new SpriteTextDisplay(text, typeface, textSize, fillColor, EFFECT_SHADOW, shadowColor);
    }

    private SpriteTextDisplay(String text, Typeface typeface, float textSize, int fillColor, int effectFlags, int optionColor) {
        this.text = text;
        this.typeface = typeface;
        this.textSize = textSize;
        this.fillColor = fillColor;
        this.effectType = effectFlags;
        setAutoUpdateBounds(true);
        this.optionColor = optionColor;
    }

    @Override
    public void onAdded(Container container) {
        super.onAdded(container);
        
        // the texture manager is only available once attached to a scene
 		Scene scene = getScene();
 		// If no scene is reachable yet, no text sprite is created during this add.
 		if(scene != null) {
 			// create the text sprite, centered horizontally
 			RPGPlusTextureManager textureManager = (RPGPlusTextureManager)getScene().getTextureManager();
 			TextTexture  textTexture  = textureManager.createTextTexture(text, createTextOptions());      
 			Sprite textSprite = new Sprite();
 			textSprite.setTexture(textTexture);
 			// Shifts the sprite left by half its width, so the group's x = 0 is the text's
 			// horizontal center and y = 0 is its top edge.
 			textSprite.setPosition(-(textSprite.getWidth()/2), 0);
 			textSprite.setAutoUpdateBounds(true);

 			addChild(textSprite);
 			
 		}
        

    }

    public TextOptions createTextOptions() {
        TextOptions textOptions = TextOptions.getDefault();

        // Apply some custom default values for this app
        textOptions.inTextPaint.setTypeface(typeface);
        textOptions.inTextPaint.setColor(fillColor);
        textOptions.inTextPaint.setTextSize(textSize);
        // Adds 4 px of padding on each axis around the text.
        textOptions.inPaddingY = 4;
        textOptions.inPaddingX = 4;

        if (effectType == EFFECT_BORDER) {
            // The stroke paint starts as a copy of the text paint, so it keeps the typeface and
            // size, then is redrawn filled and stroked in optionColor. Its width is a sixth of the
            // text size, for example 4 px for a size of 24.
            textOptions.inStrokePaint = new Paint(textOptions.inTextPaint);
            textOptions.inStrokePaint.setStrokeWidth(textOptions.inTextPaint.getTextSize() / 6f);
            textOptions.inStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textOptions.inStrokePaint.setColor(optionColor);
        } else if (effectType == EFFECT_SHADOW) {
            textOptions.inStrokePaint = new Paint(textOptions.inTextPaint);
            // The offset is a tenth of the text size, with blur half of that. For a size of 20,
            // the shadow lies 2 px right and 2 px down with blur 1. This stroke paint keeps the
            // fill color.
            float shadowOffset = textSize / 10f;
            textOptions.inStrokePaint.setShadowLayer(shadowOffset / 2, shadowOffset, shadowOffset, optionColor);
        }

        return textOptions;
    }
}
