package jp.talveren.rpgplus.activities.map.manipulator;

import android.graphics.PointF;

import com.funzio.pure2D.Camera;

import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.displays.PlayerMapObject;

public class PlayerObjectManipulator extends Manipulator {

    protected final Camera mCamera;
    private final float cameraScreenX;
    private final float cameraScreenY;
    private float grabOffsetX;
    private float grabOffsetY;
    
    /**
     * @param renderer the scene containing the object
     * @param target the PlayerMapObject to manipulate
     * @param x the initial x position
     * @param y the initial y position
     */
    public PlayerObjectManipulator(MapScene renderer, PlayerMapObject target, float x, float y) {
        super(target, x, y);

        PointF point = new PointF();
        mCamera = renderer.getCamera();

        // The camera's screen position is captured once, at construction, and is not updated if
        // the camera moves later.
        renderer.globalToScreen(mCamera.getPosition().x, mCamera.getPosition().y, point);
        cameraScreenX = point.x;
        cameraScreenY = point.y;
    }
    
    @Override
    protected void initDragSession(float screenX, float screenY) {
        // track the grab distance from the camera's screen position
        grabOffsetX = this.mGrabX - cameraScreenX;
        grabOffsetY = this.mGrabY - cameraScreenY;
    }

    @Override
    public void drag(float x, float y) {
        ((PlayerMapObject)mTarget).setLocationViaScreenCoords(x, y);
    }
}
