package com.flurry.android;

/**
 * Stand-in for the Flurry AppCircle offer image: the image bytes.
 */
public class AdImage {
    private final byte[] imageData;

    public AdImage(byte[] imageData) {
        this.imageData = imageData;
    }

    public byte[] getImageData() {
        return imageData;
    }
}
