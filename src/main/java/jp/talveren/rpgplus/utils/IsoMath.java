package jp.talveren.rpgplus.utils;

import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;

import java.util.regex.Pattern;

import jp.talveren.rpgplus.models.area.MapArea;

public class IsoMath {

	public static float sRight = 480;
	public static float sLeft = 0;
	public static float sTop = 320;
	public static float sBottom = 0;
	public static float sAspectRatio;
	public static int sDragThreshold;
	public static int sPixelHeight;
	public static int sPixelWidth;
	public static final int DEFAULT_ISOX = 70;
	public static final int DEFAULT_ISOY = 140;
	public static final float DEFAULT_CAMERA_ZOOM = 0.5f;

	/**
	 * Needs at least two pointers on the event; index 1 is read without a check.
	 */
	public static float distanceBetweenPoint(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	public static float getIsometricDepth(MapArea mapArea) {
		// -1 marks an area whose location or size is missing.
		float depth = -1;
		if ((mapArea.mLocation != null) && (mapArea.mSize != null)) {
			// Depth is the average of the footprint centre's column and row, so tiles further
			// down-right draw later. Example: column 2, row 4, size 2x2 gives ((2+1)+(4+1))/2 = 4.
			depth = ((mapArea.mLocation.column + (mapArea.mSize.mWidth / 2.0f)) + (mapArea.mLocation.row + (mapArea.mSize.mHeight / 2.0f))) / 2.0f;
		}
		return depth;
	}

	/**
	 * The size comes from a suffix like "2x3"; with no underscore, the last three characters are
	 * used. If the suffix is malformed, the part before it is tried when the name has an
	 * underscore. Otherwise it defaults to 1x1.
	 */
	public static int[] mapSizeForTileWithType(String mapRegionType) {
		String suffix = null;
		String[] splitOnUnderscore = Pattern.compile("_").split(mapRegionType);
		if (splitOnUnderscore.length == 1) {
			suffix = mapRegionType.substring(mapRegionType.length() - 3);
		} else {
			suffix = splitOnUnderscore[splitOnUnderscore.length - 1];
		}

		// make sure the suffix is in the correct format, if it's not grab the part before it
		boolean suffixLooksOK = suffix.length() == 3 && suffix.charAt(1) == 'x';
		if (!suffixLooksOK) {
			if (splitOnUnderscore.length < 2) {
				return new int[] {1, 1};
			}
			suffix = splitOnUnderscore[splitOnUnderscore.length - 2];
		}
		String[] splitSuffixOnX = Pattern.compile("x").split(suffix);

		// set default width and height, we overwrite them if we can
		int[] result = {1, 1};
		// we should have 2 items in this suffix array if they are well formed
		if (splitSuffixOnX.length == 2) {
			result[0] = Integer.parseInt(splitSuffixOnX[0]);
			result[1] = Integer.parseInt(splitSuffixOnX[1]);
		}

		return result;
	}

	public static float projectFromPixelToOpenGLX(float pixelX) {
		float renderWidth = sRight - sLeft;
		// Pixels per render unit. Example: 960 px over a width of 480 gives 2, so pixel 100 maps
		// to 50 plus sLeft.
		float scaleX = sPixelWidth / renderWidth;
		return pixelX / scaleX + sLeft;
	}

	public static float projectFromPixelToOpenGLY(float pixelY) {
		float renderHeight = sTop - sBottom;
		float scaleY = sPixelHeight / renderHeight;
		return pixelY / scaleY + sBottom;
	}

	public static void projectFromWorldToCamera(PointF pointToModify, float ptX, float ptY, float ptZ) {
		// Isometric projection: x spreads by the tile difference, and height is the halved sum
		// less the elevation.
		pointToModify.x = ptX - ptY;
		pointToModify.y = (ptX + ptY) / 2 - ptZ;
	}

	public static void projectFromCameraToWorld(PointF pointToModify, Float ptX, Float ptY) {
		// Inverse of the world-to-camera mapping with z = 0.
		pointToModify.x = (float) ptY + (ptX / 2);
		pointToModify.y = (float) ptY - (ptX / 2);
	}

	public static PointF projectFromWorldToScreen(Float ptX, Float ptY, Float ptZ) {
		return new PointF(ptX - ptY, (ptX + ptY) / 2 - ptZ);
	}

	public static PointF projectFromGridToCamera(float ptX, float ptY, float ptZ) {
		// Same projection scaled by 24 units per grid cell.
		return new PointF((ptX - ptY) * 24, (((ptX + ptY) / 2) - ptZ) * 24);
	}

}
