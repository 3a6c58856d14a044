/*
 * A sprite whose texture source is chosen before it is added and loaded when it joins a scene.
 * Callers set an asset path, a drawable resource id, or both, and then add the sprite. onAdded
 * prefers the path: it loads the texture asynchronously and applies customMultiplier as the scale
 * when it arrives. Otherwise it applies the drawable immediately.
 */
package jp.talveren.rpgplus.displays.loot;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;
import com.funzio.pure2D.shapes.Sprite;

import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

/**
 * Sprite that will attempt to load a bitmap from the asset loader. If there is no bitmap there
 * (yet), will instead maintain a drawable texture so that the sprite has a texture to show.
 */
public class LootSprite extends Sprite {
    /**
     * Only read in onAdded, so it must be set before the sprite is added. It wins over
     * drawableResId when both are set.
     */
    String texturePath;
    Integer drawableResId;
    /**
     * Scale applied only when an asset texture arrives; the drawable path leaves the scale
     * unchanged.
     */
    float customMultiplier = 0.9379f;

    public void setDrawableTexture(int resId) {
        this.drawableResId = resId;
    }

    public void setRPGPlusTexture(String resourcePath) {
        this.texturePath = resourcePath;
    }

    private final RPGPlusTextureManager.TextureLoadedCallback textureLoadedCallback = new RPGPlusTextureManager.TextureLoadedCallback() {
        @Override
        public void onTextureLoaded(String resourcePath, RPGPlusTexture texture) {
            LootSprite.this.setTexture(texture);
            LootSprite.this.setScale(customMultiplier);
            LootSprite.this.setAutoUpdateBounds(true);
        }
    };

    @Override
    public void onAdded(Container parent) {
        super.onAdded(parent);
        Scene scene = getScene();
        // Without a scene nothing is loaded, and the sprite stays untextured.
        if (scene != null) {
            if (texturePath != null) {
                RPGPlusTextureManager textureManager = (RPGPlusTextureManager) scene.getTextureManager();
                textureManager.createRPGPlusTexture(texturePath, TextureOptions.getDefault(), textureLoadedCallback);
            } else if (drawableResId != null) {
                DrawableTexture drawableTexture = getScene().getTextureManager().createDrawableTexture(drawableResId, null);
                this.setTexture(drawableTexture);
                this.setAutoUpdateBounds(true);
            }
        }
    }

    public void setCustomMultiplier(float customMultiplier) {
        this.customMultiplier = customMultiplier;
    }
}
