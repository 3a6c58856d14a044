/*
 * Shows an animated right-pointing arrow in a popup just to the left of a target view, centred on
 * it vertically. The constructor sets the image size and padding, then measures the content.
 * showAt places the popup so its right edge meets the target's left edge, and it waits for the
 * target to be laid out and visible first.
 */
package jp.talveren.rpgplus.fragments.tutorial;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import jp.talveren.rpgplus.R;
import jp.talveren.uilib.common.AnimatedImageViewPopup;

public class ArrowPopupRight extends AnimatedImageViewPopup {

    public ArrowPopupRight(Context context) {
        super(context, R.drawable.arrow_right_nuf);

        // Square image size.
        int width = (int)context.getResources().getDimension(R.dimen.pixel_64dp);
        int height = (int)context.getResources().getDimension(R.dimen.pixel_64dp);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
        mImageView.setLayoutParams(params);

        // Set up padding.
        int paddingLeft = (int)context.getResources().getDimension(R.dimen.pixel_30dp);
        int paddingRight = (int)context.getResources().getDimension(R.dimen.pixel_5dp);

        // The 30dp left padding and 5dp right padding keep the image at the content's right side,
        // next to the target.
        this.getContentView().setPadding(paddingLeft, 0, paddingRight, 0);

        // Measure size for positioning.
        this.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void showAt(final View v, final int xoff, final int yoff) {
        Rect rect = new Rect();
        boolean visible = v.getGlobalVisibleRect(rect);

        // Retries every 100 ms, with no limit, until the target has a non-zero size and some area
        // on screen.
        if (v.getWidth() <= 0 || v.getHeight() <= 0 || !visible) {
            mHandler.postDelayed(new Runnable() {
                public final void run() {
                    showAt(v, xoff, yoff);
                }
            }, 100L);
        } else {
            // Left: View left - width of popup + offset
            rect.left += xoff - this.getContentView().getMeasuredWidth();
            // Center vertically.
            rect.top += (v.getMeasuredHeight() - this.getContentView().getMeasuredHeight()) / 2 + yoff;

            // Example: the visible rect starts at left 500, top 200, and the target is 60 tall;
            // the content measures 99 wide and 64 tall. Then left = 500 + xoff - 99 = 401 + xoff,
            // and top = 200 + (60 - 64) / 2 + yoff = 198 + yoff.
            this.showAtLocation(v, Gravity.NO_GRAVITY, rect.left, rect.top);

            // Start animation.
            this.startAnimation(R.anim.arrow_right_left, 100);
        }

    }
}
