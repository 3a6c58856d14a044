/*
 * An ImageView that can be filled from a URL by passing itself, the URL and an optional callback
 * to the ImageDownloadManager singleton. Construction sets a minimum height, attaches a 400 ms
 * fade-in and clears the bitmap. Each later bitmap change restarts the attached fade (creating one
 * if none is attached) before the new bitmap is shown, and release clears the image through that
 * same path.
 */
package com.w3i.offerwall.custom.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.w3i.common.Log;
import com.w3i.offerwall.interfaces.ICustomImageView;
import com.w3i.offerwall.manager.ImageDownloadManager;
import com.w3i.offerwall.manager.ImageDownloadManager.OnDownloadComplete;

/**
 * CustomImageView is similar to ImageView. Only difference is that internal functions are added
 * to download a image from external source using URL.
 */
public class CustomImageView extends ImageView implements ICustomImageView {

	/**
	 * Constructor
	 *
	 * @param context The associated {@link Context}
	 */
	public CustomImageView(Context context) {
		super(context);
        initView(context);
        reset();
	}

	private void initView(Context context) {
		setMinimumHeight(100);
        setMinimumHeight(100);
	}

	/**
	 * The fade is attached before the bitmap is cleared, so setImageBitmap later finds an
	 * animation to restart.
	 */
	private void reset() {
		createFadeAnimation();
		super.setImageBitmap(null);
	}

	@Override
	public void setImageFromInternet(String url) {
		this.setImageFromInternet(url, null);
		
	}

	/**
	 * A null onComplete is what the one-argument overload passes.
	 */
	public void setImageFromInternet(String url,
			ImageDownloadManager.OnDownloadComplete onComplete) {
		ImageDownloadManager.getInstance().downloadBitmapToImageView(this,
				url, onComplete);
		
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
        try {
            // Reuses the animation attached by reset, so only one fade object exists per view
            // unless it was cleared.
            Animation anim = this.getAnimation();
            if (anim == null) {
                anim = createFadeAnimation();
            }

            // Starting before the bitmap is set makes the new image appear from alpha 0.
            anim.startNow();
            super.setImageBitmap(bm);

        } catch (Exception e) {
            Log.e("CustomImageView: Unexpected exception in setImageBitmap");
            e.printStackTrace();
        }

	}

	private Animation createFadeAnimation() {
		// Alpha goes from 0 (transparent) to 1 (opaque).
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(400);
		this.setAnimation(fadeIn);
		return fadeIn;
	}

	@Override
	public void release() {
        // Goes through the fading setter with null, so the view ends up empty.
        setImageBitmap(null);
	}

}
