/*
 * A sprite that requests its image from the app's texture manager when it is added to a scene,
 * then positions and scales itself once the texture arrives through a callback. It draws dimmed
 * while mTint is set.
 */
package jp.talveren.rpgplus.displays;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import com.funzio.pure2D.containers.Container;
import com.funzio.pure2D.gl.gl10.BlendFunc;
import com.funzio.pure2D.gl.gl10.GLState;
import com.funzio.pure2D.gl.gl10.textures.TextureOptions;
import com.funzio.pure2D.shapes.Sprite;

import jp.talveren.rpgplus.displays.texture.RPGPlusTexture;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;
import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager.TextureLoadedCallback;

public class TexturedQuad extends Sprite {

    /**
     * On load the sprite is placed at (-x, y - height). For an offset of (40, 10) and a height of
     * 100, that is (-40, -90).
     */
    protected PointF mTextureLoadOffset;
    private final String imagePath;
    private final boolean textureFlag = false;

    public TexturedQuad(String path, PointF offsets) {
        imagePath = path;
        mTextureLoadOffset = offsets;
        setAutoUpdateBounds(true);
    }

    protected TextureLoadedCallback mTextureLoadedCallback = new TextureLoadedCallback() {
        // The same fixed scale is applied on every texture load.
        private final float textureScale = 0.9379f;

        public void onTextureLoaded(String url, RPGPlusTexture texture) {
            setTexture(texture);
            setPosition(-mTextureLoadOffset.x, mTextureLoadOffset.y - getHeight());
            setScale(textureScale);
        }
    };

    public boolean mTint = false;
    private final BlendFunc tintBlendFunc = new BlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    @Override
    protected synchronized boolean drawChildren(GLState gl) {
        // Sets an additive-over blend and a 0.6 gray color before the children are drawn, which
        // dims the image.
        if (mTint) {
            gl.setBlendFunc(tintBlendFunc);
            gl.setColor(0.6f, 0.6f, 0.6f, 1);
        }
        return super.drawChildren(gl);
    }

    @Override
    public void onAdded(Container container) {
        super.onAdded(container);
        // Nothing is requested when the path is null or no scene is reachable. Otherwise a texture
        // is requested on every add.
        if (imagePath != null && getScene() != null) {
            RPGPlusTextureManager textureManager = (RPGPlusTextureManager) getScene().getTextureManager();
            textureManager.createRPGPlusTexture(imagePath, TextureOptions.getDefault(), false, mTextureLoadedCallback);
        }
    }
}
