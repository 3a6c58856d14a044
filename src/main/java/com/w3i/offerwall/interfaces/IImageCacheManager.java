package com.w3i.offerwall.interfaces;

import android.graphics.Bitmap;

/**
 * Keeps downloaded images by URL.
 */
public interface IImageCacheManager {

	Bitmap get(String url);

	void add(String url, Bitmap image);

	void clear();

	void release();
}
