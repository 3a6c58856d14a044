/*
 * Displays an item's image as a sprite and requests the texture as soon as it is constructed. The
 * load callback sets the texture, moves the origin to the top center, scales to 0.4 and turns on
 * automatic bounds. Until the callback runs, the sprite has no texture.
 */
package jp.talveren.rpgplus.displays;

import com.funzio.pure2D.gl.gl10.textures.TextureOptions;
import com.funzio.pure2D.shapes.Sprite;

import jp.talveren.rpgplus.data.databaserow.Item;
import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager.TextureLoadedCallback;
import jp.talveren.rpgplus.utils.AssetUtils;

public class UnitSprite extends Sprite {

    public final Item item;

    public UnitSprite(Item item, RPGPlusTextureManager textureManager) {
        this.item = item;

        String imagePath = AssetUtils.getItemImagePath(item, true);        
        textureManager.createRPGPlusTexture(imagePath, TextureOptions.getDefault(), new TextureLoadedCallback() {

            public void onTextureLoaded(String url, RPGPlusTexture texture) {
                // configure the sprite when the texture is loaded
                setTexture(texture);
                // Sets the origin to half the width on x and 0 on y, so scaling happens around the
                // top center of the image.
                setOrigin(getSize().x / 2, 0);
                setScale(0.4f);
                setAutoUpdateBounds(true);
            }
        });
    }
}
