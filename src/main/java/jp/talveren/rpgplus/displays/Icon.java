/*
 * Shows one drawable resource as a sprite scaled to 0.8, centred on x = 0 and 20 units down, and
 * sizes the group to the scaled sprite. The resource id is held in iconCode: onAdded creates the
 * sprite and loads that id if set. setIcon either just stores a new id for onAdded to use or, once
 * the sprite and scene exist, queues the texture swap as a scene event.
 */
package jp.talveren.rpgplus.displays;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.textures.DrawableTexture;
import com.funzio.pure2D.shapes.Sprite;

import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

public class Icon extends RPGPlusDisplayGroup {
    
    Sprite iconSprite;
    int iconCode;
    

    @Override
    public void onAdded(final Container parent) {
        super.onAdded(parent);
        
        iconSprite = new Sprite();
        // An id of 0 leaves the sprite without a texture, though it is still added below.
        if (iconCode != 0) {
        	DrawableTexture iconTexture = ((RPGPlusTextureManager) getScene().getTextureManager()).createDrawableTexture(iconCode, null);
	
        	iconSprite.setTexture(iconTexture);
        	iconSprite.setScale(0.8f);
        	this.setSize(iconSprite.getSize().x * iconSprite.getScale().x, iconSprite.getSize().y * iconSprite.getScale().y);
	        // A 64-wide texture scales to 51.2, so the sprite starts at x = -25.6.
	        iconSprite.setPosition(-iconTexture.getSize().x * iconSprite.getScale().x / 2, 20);
        }
		iconSprite.setAutoUpdateBounds(true);
        this.addChild(iconSprite);
	}

	public void setIcon(int iconId) {
        if (iconId == iconCode || iconId == 0) return;
        iconCode = iconId;
        
        if (iconSprite == null || getScene() == null) return;
        getScene().queueEvent(new Runnable() {
			@Override
			public void run() {
		        // iconCode is read when the event runs, so the latest id set by then is the one
		        // loaded.
		        DrawableTexture iconTexture = ((RPGPlusTextureManager) getScene().getTextureManager()).createDrawableTexture(iconCode, null);
		        iconSprite.setTexture(iconTexture);
		        iconSprite.setScale(0.8f);
		        Icon.this.setSize(iconSprite.getSize().x * iconSprite.getScale().x, iconSprite.getSize().y * iconSprite.getScale().y);
		        iconSprite.setPosition(-iconTexture.getSize().x * iconSprite.getScale().x / 2, 20);
			}
		});
	}

}
