/*
 * Shows a map loot item for a prop and plays its pick-up feedback. The item is drawn as a fixed
 * button texture. On pick-up it plays the item sound and floats the prop's display name in green,
 * then hands over to the base class's pick-up handling.
 */
package jp.talveren.rpgplus.displays.loot;

import android.graphics.Color;

import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.shapes.Sprite;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.rpgplus.R;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.rpgplus.data.databaserow.Prop;
import jp.talveren.rpgplus.services.media.Sound;

public class PropMapLoot
	extends MapLoot {
	private final Prop prop;

	public PropMapLoot(Prop prop) {
		this.prop = prop;
	}

	@Override
	protected void addChildSprite() {
		mSprite = new Sprite();
		// Every prop uses this same texture whatever the prop is; its bounds follow the texture
		// because auto-update is on.
		DrawableTexture texture = getScene().getTextureManager().createDrawableTexture(R.drawable.btn_complete, null);
		mSprite.setTexture(texture);
		mSprite.setAutoUpdateBounds(true);
		addChild(mSprite);
	}

	@Override
	protected void performPickUpAnimation() {
		List<String> flyingText = new ArrayList<String>();
		// A prop whose display name is "Sword" floats the text "+Sword".
		flyingText.add(String.format("+%s", prop.mDisplayName));
		RPGPlusApplication.sounds().play(Sound.PICKUP_ITEM);
		if (!flyingText.isEmpty()) {
			List<Integer> colors = new ArrayList<Integer>();
			colors.add(Color.GREEN);
			animateText(flyingText, colors);
		}
		// Runs after the text and sound have been started, so the base class's pick-up step always
		// runs as well.
		super.performPickUpAnimation();
	}
}
