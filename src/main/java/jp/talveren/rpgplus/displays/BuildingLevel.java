/*
 * Shows a building's level number as white bold text over a level badge drawable, with both held
 * as children of this group. The constructor prepares the text paint once. onAdded, which needs a
 * scene, centers the badge on the group's origin and adds a text sprite for the current level.
 * updateLevel stores the new value and queues a scene event that rebuilds the text texture, but
 * only when onAdded has already created the text sprite.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.Color;
import android.text.TextPaint;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.gl.gl10.textures.TextTexture;
import com.funzio.pure2D.shapes.Sprite;
import com.funzio.pure2D.text.TextOptions;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

public class BuildingLevel extends RPGPlusDisplayGroup {

    /**
     * Used by both onAdded and updateLevel, so every level texture is rendered with the same paint
     * and padding.
     */
    final TextOptions textOptions;
    Sprite levelSprite;
    int level;

    public BuildingLevel(int level) {
        this.level = level;
        this.textOptions = TextOptions.getDefault();
        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setTypeface(RPGPlusApplication.font().getBitstreamBold());
        paint.setTextSize(16);
        paint.setFakeBoldText(true);
        paint.setAntiAlias(true);
        // Replaces the default paint with a 16-size, fake-bold, anti-aliased white paint and adds
        // 4 units of horizontal padding to the rendered text.
        textOptions.inTextPaint = paint;
        textOptions.inPaddingX = 4;
    }

    @Override
    public void onAdded(Container parent) {
        super.onAdded(parent);

        Sprite backgroundSprite = new Sprite();
        DrawableTexture drawableTexture = ((RPGPlusTextureManager) mScene.getTextureManager()).createDrawableTexture(R.drawable.building_level, null);
        backgroundSprite.setTexture(drawableTexture);
        // Offsetting by half the texture size centers the badge on the group's origin; a 40 by 40
        // badge sits at (-20, -20).
        backgroundSprite.setPosition(-drawableTexture.getSize().x / 2, -drawableTexture.getSize().y / 2);
        backgroundSprite.setAutoUpdateBounds(true);
        addChild(backgroundSprite);

        levelSprite = new Sprite();
        TextTexture textTexture = mScene.getTextureManager().createTextTexture(Integer.toString(level), textOptions);
        levelSprite.setTexture(textTexture);
        levelSprite.setAutoUpdateBounds(true);
        addChild(levelSprite);
        // The origin is set after the texture so that it is the texture's center, and the position
        // uses the group's size measured after both children were added.
        levelSprite.setOriginAtCenter();
        levelSprite.setPosition((getSize().x / 2) - 2, getSize().y / 2);
    }

    public void updateLevel(int newLevel) {
        level = newLevel;

        if (levelSprite != null) {
            // The runnable reads level when it runs, not when it is queued, so a second call
            // before it runs makes it render the newer value.
            getScene().queueEvent(new Runnable() {

                @Override
                public void run() {
                    TextTexture textTexture = mScene.getTextureManager().createTextTexture(Integer.toString(level), textOptions);
                    levelSprite.setTexture(textTexture);
                    addChild(levelSprite);
                    levelSprite.setOriginAtCenter();
                    levelSprite.setPosition((getSize().x / 2), getSize().y / 2);
                }
            });
        }
    }
}
