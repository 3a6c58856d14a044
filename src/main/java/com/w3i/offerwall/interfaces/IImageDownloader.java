package com.w3i.offerwall.interfaces;

import android.widget.ImageView;

/**
 * Downloads images into image views.
 */
public interface IImageDownloader {

	void downloadBitmapToImageView(ImageView imageView, String url);

	void clear();

	void release();
}
