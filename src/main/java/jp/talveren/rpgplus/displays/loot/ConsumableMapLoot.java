/*
 * Map loot for a consumable. Its icon is the item's own image when the asset loader reports the
 * image available, and the backpack icon otherwise. On pickup it plays the item sound and floats a
 * green "+name" label, then the base collect animation runs.
 */
package jp.talveren.rpgplus.displays.loot;

import android.graphics.drawable.BitmapDrawable;

import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;
import com.funzio.pure2D.shapes.Sprite;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Consumable;
import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;
import jp.talveren.rpgplus.services.media.Sound;
import jp.talveren.rpgplus.utils.AssetUtils;

public class ConsumableMapLoot extends MapLoot {

    private final Consumable consumable;

    public ConsumableMapLoot(Consumable consumable) {
        this.consumable = consumable;
    }

    @Override
    protected void addChildSprite() {
        mSprite = new Sprite();
        // The size is fixed at 20x20 and bounds do not follow the texture, which is why
        // MapLoot.contains refreshes bounds before hit-testing.
        mSprite.setAutoUpdateBounds(false);
        mSprite.setSize(20, 20);
        addChild(mSprite);

        String imagePath = AssetUtils.getItemImagePath(consumable);

        // -1 from isAvailable means the image is not present.
        if (RPGPlusApplication.assets().getParser(BitmapDrawable.class).isAvailable(imagePath) != -1) {
            RPGPlusTextureManager textureManager = (RPGPlusTextureManager) getScene().getTextureManager();
            // The texture arrives asynchronously, and the sprite has no texture until this
            // callback runs.
            textureManager.createRPGPlusTexture(imagePath, TextureOptions.getDefault(), new RPGPlusTextureManager.TextureLoadedCallback() {
                @Override
                public void onTextureLoaded(String resourcePath, RPGPlusTexture texture) {
                    float squareImageScale;
                    float longSide = Math.max(texture.getSize().x, texture.getSize().y);
                    // The scale makes the longer side 80 units. For example, a 160x100 texture
                    // gives 1/160 * 80 = 0.5, so it shows as 80x50.
                    squareImageScale = 1.0f/longSide;
                    float targetSize = 80;
                    squareImageScale *= targetSize;
                    mSprite.setScale(squareImageScale);
                    mSprite.setTexture(texture);
                }
            });
        } else {
            DrawableTexture drawableTexture = getScene().getTextureManager().createDrawableTexture(R.drawable.loot_icon_backpack, null);
            mSprite.setTexture(drawableTexture);
            RPGPlusTextureManager textureManager = (RPGPlusTextureManager) getScene().getTextureManager();
            // Requests the item texture with no callback, so this sprite keeps the backpack icon
            // even after the texture loads.
            textureManager.createRPGPlusTexture(imagePath, TextureOptions.getDefault(), null);
        }
    }

    @Override
    protected void performPickUpAnimation() {
        List<String> textList = new ArrayList<>();
        textList.add(String.format("+%s", consumable.mDisplayName));

        RPGPlusApplication.sounds().play(Sound.PICKUP_ITEM);
        if (!textList.isEmpty()) {
            List<Integer> colorList = new ArrayList<>();
            colorList.add(0xFF00FF00);
            animateText(textList, colorList);
        }

        super.performPickUpAnimation();
    }
}
