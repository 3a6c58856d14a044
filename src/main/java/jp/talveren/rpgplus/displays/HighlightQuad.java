/*
 * Draws a texture as a highlight overlay. When the texture loads, the quad is placed from the load
 * offsets, scaled a little larger and shifted 5 units back on each axis. Each draw repeats the
 * children with additive blending while only red and green writes are enabled, then restores all
 * colour writes.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.PointF;

import com.funzio.pure2D.gl.gl10.BlendFunc;
import com.funzio.pure2D.gl.gl10.GLState;

import javax.microedition.khronos.opengles.GL10;

import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

public class HighlightQuad extends TexturedQuad {

	public HighlightQuad(final String path, PointF offsets) {
		super(path, offsets);
		mTextureLoadedCallback = new RPGPlusTextureManager.TextureLoadedCallback() {
			
			private final float scaleFactor = .9379f;
			
			@Override
			public void onTextureLoaded(String pKey, RPGPlusTexture pTexture) {
				
				setTexture(pTexture);
				setPosition(-mTextureLoadOffset.x, mTextureLoadOffset.y - getHeight());
				// For a 100-wide texture the x scale is 110 * 0.9379 / 100, about 1.03.
				float newScaleX = (getSize().x + 10) * scaleFactor / getSize().x;
				float newScaleY = (getSize().y + 10) * scaleFactor / getSize().y;
				setScale(newScaleX, newScaleY);
				setPosition(getPosition().x - 5, getPosition().y - 5);
					
			}
		};
	}
	
	@Override
	public boolean draw(GLState glState) {
		
		glState.mGL.glColorMask(true, true, false, false);
		glState.mGL.glClearColor(1, 0, 0, 1);
		
		drawStart(glState);
		glState.setBlendFunc(new BlendFunc(GL10.GL_ONE, GL10.GL_ONE));
		glState.setColor(getInheritedColor());

		// Each of the five passes adds the same colour again under GL_ONE, GL_ONE blending,
		// brightening the result.
		for (int i = 0; i < 5; i++) {
			drawChildren(glState);
		}
		
		drawEnd(glState);
		
		mInvalidateFlags &= ~0xffc00; 
		
		glState.mGL.glColorMask(true, true, true, true);
		
		return true;
	}
}
