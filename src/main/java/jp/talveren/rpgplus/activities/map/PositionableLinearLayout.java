package jp.talveren.rpgplus.activities.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import jp.talveren.rpgplus.utils.IsoMath;

public class PositionableLinearLayout extends LinearLayout {

    public PositionableLinearLayout(Context context) {
        super(context);
    }

    public PositionableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Centers this object onto the provided location by setting its parent's
     * padding, keeping it on the board.
     * TODO this does not take into account whether the object is larger than the screen.
     */
    public void centerOver(float x, float y) {

        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();

        float left = x - width / 2;
        float top = y - height / 2;

        // Make sure the left is on the board
        if (left < 0) {
            left = 0;
        } else if (left + width > IsoMath.sPixelWidth) {
            left = IsoMath.sPixelWidth - width;
        }

        // Make sure the top is on the board
        if (top < 0) {
            top = 0;
        } else if (top + height > IsoMath.sPixelHeight) {
            top = IsoMath.sPixelHeight - height;
        }

        View parent = (View) getParent();
        parent.setPadding((int) left, (int) top, 0, 0);
    }


    /**
     * Centers this object horizontally on the provided location, with its
     * bottom edge at the given y, by setting its parent's padding.
     * TODO this does not take into account whether the object is larger than the screen.
     */
    public void centerAbove(float x, float y) {
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();

        float left = x - width / 2;
        float top = y - height;

        // Make sure the left/top is on the board
        if (left < 0) {
            left = 0;
        } else if (left + width > IsoMath.sPixelWidth) {
            left = IsoMath.sPixelWidth - width;
        }
        if (top < 0) {
            top = 0;
        } else if (top + height > IsoMath.sPixelHeight) {
            top = IsoMath.sPixelHeight - height;
        }

        View parent = (View) getParent();
        parent.setPadding((int) left, (int) top, 0, 0);
    }

}
