/*
 * Map loot for a building. It shows the backpack icon and, on pickup, plays the item sound and
 * floats a green "+name" label. It then hands off to the collect animation shared in MapLoot.
 */
package jp.talveren.rpgplus.displays.loot;

import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.shapes.Sprite;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Building;
import jp.talveren.rpgplus.services.media.Sound;

public class BuildingMapLoot extends MapLoot {

    private final Building building;

    public BuildingMapLoot(Building building) {
        this.building = building;
    }

    @Override
    protected void addChildSprite() {
        // Runs from MapLoot.onAdded before the trajectory animator is attached to mSprite, so
        // mSprite must be assigned here.
        mSprite = new Sprite();
        DrawableTexture drawableTexture = getScene().getTextureManager().createDrawableTexture(R.drawable.loot_icon_backpack, null);
        mSprite.setTexture(drawableTexture);
        mSprite.setAutoUpdateBounds(true);
        addChild(mSprite);
    }

    @Override
    protected void performPickUpAnimation() {
        List<String> textList = new ArrayList<>();
        textList.add(String.format("+%s", building.mDisplayName));

        RPGPlusApplication.sounds().play(Sound.PICKUP_ITEM);
        if (!textList.isEmpty()) {
            List<Integer> colorList = new ArrayList<>();
            // Opaque green in ARGB. animateText pairs colors with texts by index, so the two lists
            // must be the same length.
            colorList.add(0xFF00FF00);
            animateText(textList, colorList);
        }

        // The base call starts the move toward the screen origin and sets the collecting flags.
        super.performPickUpAnimation();
    }
}
