package com.w3i.offerwall.interfaces;

/**
 * An image view that loads its image from a URL.
 */
public interface ICustomImageView {

	void setImageFromInternet(String url);

	void release();
}
