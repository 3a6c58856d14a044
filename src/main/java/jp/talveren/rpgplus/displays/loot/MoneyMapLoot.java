/*
 * Map loot for money. It shows the money-bags icon; on pickup it plays the money sound and floats
 * a localized label that includes mQuantity. The label starts 50 units lower in y than the loot.
 * The base collect animation then runs.
 */
package jp.talveren.rpgplus.displays.loot;

import android.graphics.PointF;

import com.funzio.pure2D.Scene;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.shapes.Sprite;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.services.media.Sound;

public class MoneyMapLoot extends MapLoot {

    @Override
    protected void addChildSprite() {
        mSprite = new Sprite();
        DrawableTexture drawableTexture = getScene().getTextureManager().createDrawableTexture(R.drawable.loot_icon_money_bags, null);
        mSprite.setTexture(drawableTexture);
        mSprite.setAutoUpdateBounds(true);
        addChild(mSprite);
    }

    @Override
    protected void performPickUpAnimation() {
        final Scene scene = getScene();
        // The label and sound need a scene for its resources. super still runs without one, and
        // animateCollect then returns early.
        if (scene != null) {
            List<String> textList = new ArrayList<>();
            // mQuantity is passed as the format argument; it is 0 unless a caller sets it.
            textList.add(scene.getStage().getResources().getString(R.string.collecting_money, mQuantity));
            RPGPlusApplication.sounds().play(Sound.PICKUP_MONEY);
            if (!textList.isEmpty()) {
                PointF startPoint = getPosition();
                List<Integer> colorList = new ArrayList<>();
                colorList.add(0xFF00FF00);
                animateText(textList, colorList, new PointF(startPoint.x, startPoint.y + 50));
            }
        }

        super.performPickUpAnimation();
    }
}
