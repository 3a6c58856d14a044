package jp.talveren.rpgplus.activities.map.manipulator;

import android.graphics.PointF;
import android.graphics.RectF;

import com.funzio.pure2D.Camera;
import com.funzio.pure2D.containers.DisplayGroup;

import java.util.List;

import jp.talveren.rpgplus.activities.map.MapScene;
import jp.talveren.rpgplus.models.area.MWCameraBounds;
import jp.talveren.rpgplus.models.area.MapGrid;
import jp.talveren.rpgplus.utils.IsoMath;

/**
 * Converts screen touch gestures into an adjustment of the Camera, kept within the current camera bounds.
 */
public class CameraManipulator extends Manipulator {

    /**
     * Zoom limits used by pinch clamping; a larger value shows the map larger.
     */
    public static final float ZOOM_MAX = 1.0f;
    public static final float ZOOM_MIN = 0.35f;
    public static final float ZOOM_DEFAULT = 0.5f;
    
    public float mXVelocity = 0;
    public float mYVelocity = 0;
    private float dragStartX;
    private float dragStartY;
    private boolean panAnimateEnabled = true;
    private float lastDragX;
    private float lastDragY;
    protected final Camera mCamera;
    /**
     * Bounds are static, so they are shared by every camera manipulator until the next
     * setCameraBounds call.
     */
    private static float minX;
    private static float maxX;
    private static float minY;
    private static float maxY;
    private static boolean homeBoundsActive;

    private final PointF worldPoint = new PointF();

    /**
     * @param renderer the scene whose camera is manipulated
     * @param target the DisplayGroup passed to the Manipulator
     * @param x the initial x position
     * @param y the initial y position
     */
    public CameraManipulator(MapScene renderer, DisplayGroup target, float x, float y) {
        super(target, x, y);
        mCamera = renderer.getCamera();
    }

    /**
     *
     * @param renderer the scene whose camera is manipulated
     * @param x the initial x position
     * @param y the initial y position
     */
    public CameraManipulator(MapScene renderer, float x, float y) {
        this(renderer, null, x, y);
    }

    public void setPanAnimate(boolean val) {
        panAnimateEnabled = val;
    }

    @Override
    protected void initDragSession(float screenX, float screenY) {
        dragStartX = IsoMath.projectFromPixelToOpenGLX(screenX);
        dragStartY = IsoMath.projectFromPixelToOpenGLY(screenY);
    }

    @Override
    protected void drag(float screenX, float screenY) {

        float openGlX = IsoMath.projectFromPixelToOpenGLX(screenX);
        float openGlY = IsoMath.projectFromPixelToOpenGLY(screenY);

        // Dividing by zoom makes the map follow the finger: at zoom 0.5 a move of one unit shifts
        // the camera by two.
        float deltaX = (openGlX - dragStartX) / mCamera.getZoom().x;
        float deltaY = (openGlY - dragStartY) / mCamera.getZoom().y;

        dragStartX = openGlX;
        dragStartY = openGlY;

        lastDragX = deltaX;
        // The y velocity is negated to match the camera's y sign, used below as point.y + yDelta.
        lastDragY = -deltaY;
        
        constrain(deltaX, deltaY);
    }


    @Override
    public void constrain(float xDelta, float yDelta) {
        if (homeBoundsActive) {
            // apply delta to worldPoint
            PointF cameraPoint = mCamera.getPosition();
            // Home maps are clamped in world space. Since the home max values are more negative
            // than the min values, Math.max with maxX and Math.min with minX keep x between them.
            IsoMath.projectFromCameraToWorld(worldPoint, (cameraPoint.x - xDelta), cameraPoint.y + yDelta);

            // constrain
            worldPoint.x = Math.max(worldPoint.x, maxX);
            worldPoint.y = Math.max(worldPoint.y, minY);
            worldPoint.x = Math.min(worldPoint.x, minX);
            worldPoint.y = Math.min(worldPoint.y, maxY);

            // convert to camera coordinates
            IsoMath.projectFromWorldToCamera(cameraPoint, worldPoint.x, worldPoint.y, 0);

            mCamera.setPosition(cameraPoint);
        } else {
            PointF point = mCamera.getPosition();
            PointF newPoint = getWithinBounds(mCamera, new PointF(point.x - xDelta, point.y + yDelta));
            mCamera.setPosition(newPoint);
        }
    }

    /**
     * Constrains the camera's location to within the current camera bounds.
     * @return the point that the camera would default to within valid bounds.
     */
    public static PointF getWithinBounds(Camera camera) {
        PointF cameraPoint = camera.getPosition();
        return getWithinBounds(camera, cameraPoint);
    }

    public static PointF getWithinBounds(Camera camera, PointF cameraPoint) {
        if (!homeBoundsActive) {
            // Half the visible extent in world units, so the bounds keep screen edges, not just
            // the camera centre, inside the map.
            float w = camera.getSize().x / camera.getZoom().x / 2; //width
            float h = camera.getSize().y / camera.getZoom().y / 2; //height
            // When the view is larger than the bounds, left exceeds right and the min/max chain
            // settles on right; the same holds on y.
            RectF bounds = new RectF(minX + w, maxY - h, maxX - w, minY + h);
            float newX = Math.min(Math.max(bounds.left, cameraPoint.x), bounds.right);
            float newY = Math.min(Math.max(bounds.bottom, cameraPoint.y), bounds.top);
            cameraPoint = new PointF(newX, newY);
        }
        return cameraPoint;
    }

    @Override
	public void end(int selectCount) {
        super.end(selectCount);
        if (panAnimateEnabled) {
            // The last drag step is kept as velocity for coasting after release.
            mXVelocity = lastDragX;
            mYVelocity = lastDragY;
        } else {
            mXVelocity = 0;
            mYVelocity = 0;
        }
        mUnderDirectControl = false;
    }

    /**
     * resets camera zoom to default value
     */
    public static void resetZoom(Camera camera){
        camera.setZoom(ZOOM_DEFAULT);
    }

    /**
     * Sets camera bounds according to home map's constants
     *
     */
    public static void setCameraBoundsHome(MapGrid grid) {
        homeBoundsActive = true;
        // Home bounds are fixed multiples of the grid size and are always negative for a positive
        // grid.
        minX = -grid.mHeight * 1f;
        maxY = -grid.mWidth * 1.5f;
        maxX = -grid.mHeight * 22.5f;
        minY = -grid.mWidth * 22.3f;
    }

    /**
     * Calculates camera bounds for PVE maps
     */
    public static void setCameraBoundsPVE(MWCameraBounds cameraBounds) {
        homeBoundsActive = false;
        List<Integer> points = cameraBounds.mGridPoints;
        // The first four grid points are read as min x, min y, max x, max y; fewer than four
        // throws.
        PointF gridMin = new PointF(points.get(0), points.get(1));
        PointF gridMax = new PointF(points.get(2), points.get(3));

        //project to world coords
        PointF worldMin = new PointF((gridMin.x + 2) * 24f, gridMin.y * 24f);
        //project to camera coords. Flipping x and y before projection.
        PointF cameraMin = new PointF();
        IsoMath.projectFromWorldToCamera(cameraMin, -worldMin.y, -worldMin.x, 0);

        //project max and min purposefully flipped to get the correct extremes
        PointF worldMax = new PointF((gridMax.x - 2) * 24f, gridMax.y * 24f);
        PointF cameraMax = new PointF();
        IsoMath.projectFromWorldToCamera(cameraMax, -worldMax.y, -worldMax.x, 0);

        minX = cameraMin.x;
        maxX = cameraMax.x;
        maxY = cameraMin.y;
        minY = cameraMax.y;
    }

    /**
     * @return true if home map is active, false if otherwise
     */
    public static boolean isHome() {
        return homeBoundsActive;
    }
}
