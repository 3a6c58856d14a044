/*
 * Map loot for a local mystery group. It shows the backpack icon, plays the item pickup sound, and
 * floats a green "+name" label, then the shared collect animation runs.
 */
package jp.talveren.rpgplus.displays.loot;

import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.shapes.Sprite;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.models.LocalMysteryGroup;
import jp.talveren.rpgplus.services.media.Sound;

public class MysteryGroupMapLoot extends MapLoot {

    private final LocalMysteryGroup mysteryGroup;

    public MysteryGroupMapLoot(LocalMysteryGroup mysteryGroup) {
        this.mysteryGroup = mysteryGroup;
    }

    @Override
    protected void addChildSprite() {
        mSprite = new Sprite();
        DrawableTexture drawableTexture = getScene().getTextureManager().createDrawableTexture(R.drawable.loot_icon_backpack, null);
        mSprite.setTexture(drawableTexture);
        mSprite.setAutoUpdateBounds(true);
        addChild(mSprite);
    }

    @Override
    protected void performPickUpAnimation() {
        List<String> textList = new ArrayList<>();
        // The name comes from the group returned by getMysteryGroup(), not from the local wrapper.
        textList.add(String.format("+%s", mysteryGroup.getMysteryGroup().mDisplayName));
        RPGPlusApplication.sounds().play(Sound.PICKUP_ITEM);

        if (!textList.isEmpty()) {
            List<Integer> colorList = new ArrayList<>();
            colorList.add(0xFF00FF00);
            animateText(textList, colorList);
        }

        // Starts the move toward the screen origin and marks the loot as collecting.
        super.performPickUpAnimation();
    }
}
