package jp.talveren.rpgplus.fragments.tutorial;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Image helpers of the tutorial popups.
 */
public final class TutorialImageHelper {

    /**
     * Returns a mirror image of the bitmap, left and right swapped.
     */
    public Bitmap flipImageHorizontal(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }
}
