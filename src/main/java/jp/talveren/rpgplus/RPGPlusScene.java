package jp.talveren.rpgplus;

import android.content.res.Resources;

import com.funzio.pure2D.BaseScene;
import com.funzio.pure2D.lwf.LWFManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

/**
 * The game's scenes: a pure2D scene whose textures come from the game's assets (RPGPlusTextureManager) and which
 * keeps the LWF animations it plays in an LWFManager.
 */
public class RPGPlusScene extends BaseScene {

    protected LWFManager lwfManager;

    /**
     * Makes the game's texture manager and the LWF manager when the surface first exists.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (mTextureManager == null) {
            Resources resources = mStage != null ? mStage.getResources() : RPGPlusApplication.getContext().getResources();
            mTextureManager = new RPGPlusTextureManager(this, resources);
        }
        if (lwfManager == null) {
            lwfManager = new LWFManager();
        }
        super.onSurfaceCreated(gl, config);
    }

    public LWFManager getLwfManager() {
        return lwfManager;
    }

    public void setLwfManager(LWFManager manager) {
        lwfManager = manager;
    }

    @Override
    public void dispose() {
        if (lwfManager != null) {
            lwfManager.dispose();
            lwfManager = null;
        }
        super.dispose();
    }
}
