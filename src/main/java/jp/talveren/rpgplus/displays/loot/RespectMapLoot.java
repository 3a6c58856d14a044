/*
 * Shows a respect reward on the map. It draws a fixed button texture and, on pick-up, floats the
 * collected quantity with the localized respect label in green and plays the pick-up sound. After
 * that it defers to the base class.
 */
package jp.talveren.rpgplus.displays.loot;

import android.graphics.Color;

import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.shapes.Sprite;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.services.media.Sound;

public class RespectMapLoot
	extends MapLoot {

	@Override
	protected void addChildSprite() {
		mSprite = new Sprite();
		DrawableTexture texture = getScene().getTextureManager().createDrawableTexture(R.drawable.btn_cancel, null);
		mSprite.setTexture(texture);
		mSprite.setAutoUpdateBounds(true);
		addChild(mSprite);
	}

	@Override
	protected void performPickUpAnimation() {
		List<String> flyingText = new ArrayList<String>();
		// The label comes from the stage's resources, so with no scene there is no text and no
		// sound, but the base pick-up still runs.
		if (getScene() != null) {
			// With mQuantity 5 and a label of "Respect", the pattern becomes "+%d Respect" and
			// yields "+5 Respect".
			flyingText.add(String.format("+%d " + getScene().getStage().getResources().getString(R.string.respect),
				mQuantity));
			RPGPlusApplication.sounds().play(Sound.PICKUP_ITEM);
			if (!flyingText.isEmpty()) {
				List<Integer> colors = new ArrayList<Integer>();
				colors.add(Color.GREEN);
				animateText(flyingText, colors);
			}
		}
		super.performPickUpAnimation();
	}
}
