/*
 * Shows an animated upward arrow in a popup just below a target view, centred on it horizontally.
 * The constructor sets the image size and padding, then measures the content. showAt adds the
 * target's height to the top of its visible rectangle, and it reposts itself until the target has
 * been laid out and is visible.
 */
package jp.talveren.rpgplus.fragments.tutorial;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import jp.talveren.rpgplus.R;
import jp.talveren.uilib.common.AnimatedImageViewPopup;

public class ArrowPopupUp extends AnimatedImageViewPopup {

    public ArrowPopupUp(Context context) {
        super(context, R.drawable.arrow_up_nuf);

        // Square image size.
        int width = (int)context.getResources().getDimension(R.dimen.pixel_64dp);
        int height = (int)context.getResources().getDimension(R.dimen.pixel_64dp);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        mImageView.setLayoutParams(params);

        // Set up padding.
        int paddingTop = (int)context.getResources().getDimension(R.dimen.pixel_5dp);
        int paddingBottom = (int)context.getResources().getDimension(R.dimen.pixel_40dp);
        // The 5dp top padding and 40dp bottom padding keep the image at the content's top, the
        // edge placed against the target's bottom.
        this.getContentView().setPadding(0, paddingTop, 0, paddingBottom);

        // Measure view size for positioning.
        this.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void showAt(final View v, final int xoff, final int yoff) {
        Rect rect = new Rect();
        boolean visible = v.getGlobalVisibleRect(rect);

        // Zero size or no visible area means the target is not ready, so the call is posted again
        // every 100 ms until it is.
        if (v.getWidth() <= 0 || v.getHeight() <= 0 || !visible) {
            mHandler.postDelayed(new Runnable() {
                public final void run() {
                    showAt(v, xoff, yoff);
                }
            }, 100L);
        } else {
            // Center horizontally; top: View top + height of target view.
            rect.left += (v.getMeasuredWidth() - this.getContentView().getMeasuredWidth()) / 2 + xoff;
            // Example: the visible rect starts at left 20, top 100, and the target is 240 wide and
            // 48 tall; the content measures 64 wide. Then left = 20 + (240 - 64) / 2 + xoff = 108
            // + xoff, and top = 100 + 48 + yoff = 148 + yoff.
            rect.top += v.getMeasuredHeight() + yoff;
            this.showAtLocation(v, Gravity.NO_GRAVITY, rect.left, rect.top);

            // Start animation.
            this.startAnimation(R.anim.arrow_down_up, 100);
        }
    }
}
