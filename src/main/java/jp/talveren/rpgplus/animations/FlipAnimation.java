package jp.talveren.rpgplus.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the Y axis between two specified angles,
 * scaling it while it turns.
 */
public class FlipAnimation extends Animation {
    /**
     * The default effect scaling.
     */
    public static final float SCALE_DEFAULT = 0.75f;

    /**
     * The starting angle of the rotation in degrees.
     */
    private final float fromDegrees;
    /**
     * The ending angle of the rotation in degrees.
     */
    private final float toDegrees;
    /**
     * The x center of the rotation in pixels.
     */
    private final float centerX;
    /**
     * The y center of the rotation in pixels.
     */
    private final float centerY;
    /**
     * The type of scaling that is applied.
     */
    private final ScaleUpDownEnum scaleType;


    /**
     * Always within (0, 1) after construction.
     */
    private float scale;
    private Camera camera;


    /**
     * Creates a new 3D rotation on the Y axis. The rotation is defined by its
     * start angle and its end angle. Both angles are in degrees. The rotation
     * is performed around a center point on the 2D space, definied by a pair
     * of X and Y coordinates, called centerX and centerY.
     *
     * @param scaleType    Determines the scaling of the view during the animation; SCALE_CYCLE if null.
     * @param fromDegrees  the start angle of the 3D rotation
     * @param toDegrees    the end angle of the 3D rotation
     * @param centerX      the X center of the 3D rotation
     * @param centerY      the Y center of the 3D rotation
     * @param scale     The amount of scaling; values outside (0, 1) fall back to SCALE_DEFAULT.
     *                     With SCALE_CYCLE and 0.75, the view will shrink 25% and then grow 25% after half the animation completes (mirrors at the halfway).
     *                     With SCALE_CYCLE and 0.25, the view will shrink 75% and then grow 75% after half the animation completes (mirrors at the halfway).
     */
    public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float scale, ScaleUpDownEnum scaleType) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        // 0, 1.5 and exactly 1.0 all become 0.75. To get no scaling, use SCALE_NONE rather than a
        // scale of 1.
        this.scale = scale <= 0f || scale >= 1f ? SCALE_DEFAULT : scale;
        this.scaleType = scaleType == null ?  ScaleUpDownEnum.SCALE_CYCLE : scaleType;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // applyTransformation uses this camera, so it depends on initialize having run first.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear in time. From 0 to 180 at time 0.5 gives 90, where the view is edge-on.
        final float angle = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = transformation.getMatrix();

        // Save and restore keep each frame's rotation from adding to the camera's state.
        camera.save();
        camera.rotateY(angle);
        camera.getMatrix(matrix);
        camera.restore();

        // Moves the center to the origin, rotates, then moves it back, so the view turns about its
        // center.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        // The same factor is used on both axes about the center, applied before the rotation.
        matrix.preScale(scaleType.getScale(scale, interpolatedTime), scaleType.getScale(scale, interpolatedTime), centerX, centerY);
    }

    /**
     * An enum containing the type of scaling for the flip animation.
     */
    public enum ScaleUpDownEnum {
        SCALE_UP, SCALE_DOWN, SCALE_CYCLE, SCALE_NONE;

        /**
         * Returns the scale factor for the given progress of the animation.
         * SCALE_CYCLE goes linearly from 1.0 down to the given scale at the halfway point and back up to 1.0.
         *
         * @param scale  The amount of scaling, i.e. 0.75 outputs 0.75 in the middle and 1.0 at both ends of the cycle.
         * @param timeDelta  The interpolated time of the animation, which goes from 0 -> 1 (0 seconds to duration of animation)
         */
        public final float getScale(float scale, float timeDelta) {
            switch (this) {
                case SCALE_UP:
                    // Quadratic ease from scale to 1. With 0.75 at time 0.5: 0.75 + 0.25 * 0.25 =
                    // 0.8125.
                    return scale + (1 - scale) * (timeDelta * timeDelta);
                case SCALE_DOWN:
                    // Goes from 1 at the start down to scale at the end. With 0.75 at time 0.5 it
                    // gives 0.8125.
                    return scale + (1 - scale) * (1 - timeDelta) * (1 - timeDelta);
                case SCALE_CYCLE:
                    // Linear V shape. With 0.75: time 0.25 gives 0.875, 0.5 gives 0.75, 0.75 gives
                    // 0.875.
                    return timeDelta > .5 ? scale + (1 - scale) * 2 * (timeDelta - .5f) : 1 - (1 - scale) * (timeDelta * 2);
                case SCALE_NONE:
                    return 1f;
                default:
                    return 1f;
            }
        }
    }
}
