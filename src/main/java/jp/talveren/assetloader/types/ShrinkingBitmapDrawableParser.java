/*
 * Extends the bitmap parser to shrink cached bitmaps by a factor chosen from the screen density.
 * The constructor stores the factors in static fields, so the last instance constructed sets the
 * values that the static getters return everywhere. updateParams writes the down-scale factor into
 * the params before each cache lookup. updatedPath adds that factor to the file name, so each
 * scale is cached separately.
 */
package jp.talveren.assetloader.types;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

public class ShrinkingBitmapDrawableParser extends BitmapDrawableParser {
	
	private static final String logTag = ShrinkingBitmapDrawableParser.class.getCanonicalName();
	
	/**
	 * Both stay -1 until setDpi matches a known density, and the getters log an error in that
	 * state.
	 */
	protected static float mDpiUpScale = -1;
	protected static float mDpiDownScale = -1;
	protected boolean mResizeBitmap;
	
	@Override
	public <CallbackParams> String updatedPath(String path, CallbackParams params) {
		path = super.updatedPath(path, params);
		
		// Adds the scaling after the parent's suffix, e.g. a_64_32.png with scaling 0.5 becomes
		// a_64_32_0.5.png.
		if ((params != null) && (path != null) && (params instanceof BitmapParams)) {
			BitmapParams bitmapParams = (BitmapParams) params;
			final int indexDot = path.lastIndexOf('.');
			if (indexDot > 0) {
				path = path.substring(0, indexDot)
						+ "_" + bitmapParams.getScaling()
						+ path.substring(indexDot);
			} else {
				path += "_" + bitmapParams.getScaling();
			}
		}
		return path;
	}
	
	public ShrinkingBitmapDrawableParser(Resources resources, String cacheDirectory) {
		super(resources, cacheDirectory);
		setDpi(resources);
	}
	
	public boolean isResizing() {
		return  mResizeBitmap;
	}

	protected void setDpi(Resources resources) {
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		// Densities not listed leave the scales unchanged and mResizeBitmap false, so no shrinking
		// happens.
		switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				mDpiDownScale = 0.25f;
				mDpiUpScale = 4.0f;
				mResizeBitmap = true;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
			case DisplayMetrics.DENSITY_HIGH:
				mDpiDownScale = 0.5f;
				mDpiUpScale = 2.0f;
				mResizeBitmap = true;
				break;
			case DisplayMetrics.DENSITY_TV:
			case DisplayMetrics.DENSITY_XHIGH:
			case DisplayMetrics.DENSITY_XXHIGH:
				mDpiDownScale = 1;
				mDpiUpScale = 1;
				mResizeBitmap = false;
				break;
			default:
				break;
		}
	}

	public static float getDownScaleRatio() {
		if(mDpiDownScale<0) {
			Log.e(logTag, "ShrinkingBitmapDrawableParser not registered, you need to register it in the assetloader before calling this method");
		}
		return mDpiDownScale;
	}

	public static float getUpScaleRatio() {
		if(mDpiUpScale<0) {
			Log.e(logTag, "ShrinkingBitmapDrawableParser not registered, you need to register it in the assetloader before calling this method");
		}
		return mDpiUpScale;
	}

	@Override
	protected <CallbackParams> CallbackParams updateParams(
			CallbackParams callbackParams) {
		if(isResizing()) {
			if(callbackParams != null) {
				if(callbackParams instanceof BitmapParams) {
					((BitmapParams)callbackParams).setScaling(mDpiDownScale);
				} else {
					Log.w(logTag, "Warning the given parameter is not extending BitmapParams, the bitmap will not be resized");
				}
			} else {
				// With null params a fresh BitmapParams is created so shrinking still applies; a
				// passed BitmapParams is changed in place, and params of other types are returned
				// unscaled.
				BitmapParams params = new BitmapParams();
				callbackParams = (CallbackParams) params;
				params.setScaling(mDpiDownScale);
			}
		}
		return callbackParams;
	}
	
}
