/*
 * Carries the requested size for one bitmap load and records the original and target sizes found
 * while decoding, so the parser and the caller share one mutable object. Decoding reports sizes
 * through onDecodeOriginal or onDecodeResized, and each fills in the other size from scaling when
 * scaling is not 1. getInSampleSize then reads both sizes to pick a subsampling factor.
 */
package jp.talveren.assetloader.types;

public class BitmapParams {
	
	// Original dimensions of the asset
	private int originalWidth;
	private int originalHeight;
	
	// Dimensions after resizing
	private int targetWidth;
	private int targetHeight;
	
	// Desired custom resizing
	private int requestedWidth;
	private int requestedHeight;

	/**
	 * A value of 1 means no scaling; any other value derives the target size from the original and
	 * marks the params as resizing.
	 */
	private float scaling = 1;

	private boolean inPowerOf2 = false;
	
	public float getScaling() {
		return scaling;
	}
	public void setScaling(float scaling) {
		this.scaling = scaling;
	}
	
	public int getOriginalWidth() {
		return originalWidth;
	}
	
	public int getOriginalHeight() {
		return originalHeight;
	}
	
	public void onDecodeOriginal(final int originalWidth, final int originalHeight) {
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;

		// With scaling 1 the targets keep their previous values, 0 by default; e.g. 1000x800 at
		// 0.25 gives a target of 250x200, truncated toward zero.
		if(scaling != 1) {
			targetWidth = (int)(this.originalWidth * scaling);
			targetHeight = (int)(this.originalHeight * scaling);
		}
	}
	
	public void onDecodeResized(int bitmapWidth, int bitmapHeight) {
		this.targetWidth = bitmapWidth;
		this.targetHeight = bitmapHeight;

		if(scaling != 1) {
			this.originalWidth = (int)(this.targetWidth / scaling);
			this.originalHeight = (int)(this.targetHeight / scaling);
		}
	}
	
	public int getTargetWidth() {
		return targetWidth;
	}
	public int getTargetHeight() {
		return targetHeight;
	}
	
	/**
	 * @return the maximum po2 that allow to keep 
	 * a dimension still bigger than the target size
	 */
	public int getInSampleSize() {
		int inSampleSize;
		if (targetWidth == 0 || targetHeight == 0) {
			inSampleSize = 1;
		} else {
			// Uses the smaller of the two shrink ratios and doubles while the result still fits,
			// e.g. 1000x800 to 250x200 gives a factor of 4 and a sample size of 4; a factor under
			// 2 gives 1.
			final double factor = Math.min(((double)originalWidth / targetWidth), ((double)originalHeight / targetHeight));
			inSampleSize = 1;
			while(inSampleSize * 2.0f <= factor){
				inSampleSize *= 2.0f;
			}
		}
		return inSampleSize;
	}
	
	/**
	 * @return true if it's necessary to resize the original bitmap, false otherwise.
	 */
	public boolean isResizing() {
		return scaling != 1.0f || requestedWidth > 0 || requestedHeight > 0 || isInPowerOf2();
	}
	
	@Override
	public String toString() {
		return " params"+
				" scaling:"+scaling+
				" originalWidht:"+originalWidth+
				" originalHeight:"+originalHeight+
				" TargetWidth"+targetWidth+
				" TargetHeight:"+targetHeight;
	}

	public boolean isInPowerOf2() {
		return inPowerOf2;
	}

	public void setInPowerOf2(boolean inPO2) {
		this.inPowerOf2 = inPO2;
	}

	public int getRequestedWidth() {
		return requestedWidth;
	}

	public void setRequestedWidth(int desiredWidth) {
		this.requestedWidth = desiredWidth;
	}

	public int getRequestedHeight() {
		return requestedHeight;
	}

	public void setRequestedHeight(int desiredHeight) {
		this.requestedHeight = desiredHeight;
	}
	
}
