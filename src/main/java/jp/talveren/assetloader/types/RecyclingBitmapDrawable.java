package jp.talveren.assetloader.types;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import unnamed.BitmapUsageTracker;

public class RecyclingBitmapDrawable extends BitmapDrawable {

    private static final String logTag = RecyclingBitmapDrawable.class.getCanonicalName();

    /**
     * @param drawable
     * @return true if the bitmap of the drawable can still be used
     */
	public static boolean isBitmapValid(RecyclingBitmapDrawable drawable) {
		Bitmap bitmap = drawable.getBitmap();
		// A Bitmap is valid only if it is not null or already recycled
		return bitmap != null && !bitmap.isRecycled();
	}

    /** Usage tracker for displayed and cached bitmaps of this drawable */
    private BitmapUsageTracker usageTracker;

	/**
	 * Create a drawable sharing the bitmap and usage tracker of another one
	 * @param res
	 * @param recyclingBitmapDrawable
	 */
	public RecyclingBitmapDrawable(final Resources res, final RecyclingBitmapDrawable recyclingBitmapDrawable) {
		super(res, recyclingBitmapDrawable.getBitmap());
		// The tracker is shared, so usage counts from both drawables add up on one bitmap.
		this.usageTracker = recyclingBitmapDrawable.usageTracker;
	}

    /**
     * Constructor
     * 
     * @param res
     * @param bitmap
     */
	public RecyclingBitmapDrawable(final Resources res, final Bitmap bitmap) {
		super(res, bitmap);
		
		// create a tracker that is linked to this drawable
		this.usageTracker = new BitmapUsageTracker(this);
		
	}
	
    /**
     * For bitmaps that are used in a View, this is called whenever that View is shown on screen.
     */
    public void setIsDisplayed(boolean displayed) {
    		// Each true call must be paired with a false call, or the counter never returns to its
    		// starting value.
    		if(displayed) {
    			usageTracker.incrementUsage();
    		} else {
    			usageTracker.decrementUsage();
    		}
    		usageTracker.checkState();
    }
    
    /**
     * Flags whether this drawable is held in a cache.
     */
    public void setIsCached(boolean cached) {
		// Cache membership counts as a usage in the same counter as display, so both must end
		// before checkState sees the bitmap unused.
		if (cached) {
			usageTracker.incrementUsage();
		} else {
			usageTracker.decrementUsage();
		}
		usageTracker.checkState();
    }

}
