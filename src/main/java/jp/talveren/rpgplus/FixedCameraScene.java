package jp.talveren.rpgplus;

import android.graphics.PointF;

import com.funzio.pure2D.Camera;

import javax.microedition.khronos.opengles.GL10;

import jp.talveren.rpgplus.displays.texture.RPGPlusTextureManager;

/**
 * A scene whose camera looks at a fixed point: the centre of the surface (cameraCenter), around which the unit
 * animations (enhance, evolve, summon, battle) are laid out.
 */
public class FixedCameraScene extends RPGPlusScene {

    protected final PointF cameraCenter = new PointF();

    /**
     * Centres a camera the size of the surface on the middle of the surface.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        cameraCenter.set(width / 2f, height / 2f);
        setCamera(new Camera(new PointF(cameraCenter.x, cameraCenter.y), new PointF(width, height)));
    }

    public RPGPlusTextureManager getRPGTextureManager() {
        return (RPGPlusTextureManager) getTextureManager();
    }
}
