/*
 * Shows an animated downward arrow in a popup just above a target view, centred on it
 * horizontally. The constructor sets the image size and padding, then measures the content once.
 * showAt relies on that measured size to work out where the popup goes, and it waits until the
 * target is laid out and visible before showing anything.
 */
package jp.talveren.rpgplus.fragments.tutorial;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import jp.talveren.rpgplus.R;
import jp.talveren.uilib.common.AnimatedImageViewPopup;

public class ArrowPopupDown extends AnimatedImageViewPopup {

    public ArrowPopupDown(Context context) {
        super(context, R.drawable.arrow_down_nuf);

        // Square image size.
        int width = (int)context.getResources().getDimension(R.dimen.pixel_64dp);
        int height = (int)context.getResources().getDimension(R.dimen.pixel_64dp);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        mImageView.setLayoutParams(params);

        // Set up padding.
        int paddingTop = (int)context.getResources().getDimension(R.dimen.pixel_40dp);
        int paddingBottom = (int)context.getResources().getDimension(R.dimen.pixel_5dp);
        // The 40dp top padding and 5dp bottom padding keep the image near the content's lower
        // edge, and showAt lines that edge up with the target's top.
        this.getContentView().setPadding(0, paddingTop, 0, paddingBottom);

        // Measure view size for positioning.
        this.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void showAt(final View v, final int xoff, final int yoff) {
        Rect rect = new Rect();
        boolean visible = v.getGlobalVisibleRect(rect);

        // A zero size or no visible area means the target is not laid out or not on screen yet.
        // The same call is posted again every 100 ms until the target is ready, with no limit on
        // retries.
        if (v.getWidth() <= 0 || v.getHeight() <= 0 || !visible) {
            mHandler.postDelayed(new Runnable() {
                public final void run() {
                    showAt(v, xoff, yoff);
                }
            }, 100L);
        } else {
            // Center horizontally.
            rect.left += (v.getMeasuredWidth() - this.getContentView().getMeasuredWidth()) / 2 + xoff;
            // Top: View top - height of popup + yoff.
            rect.top += yoff - this.getContentView().getMeasuredHeight();
            // Example: the target's visible rect starts at left 100, top 300, and is 200 wide; the
            // content measures 64 wide and 109 tall. Then left = 100 + (200 - 64) / 2 + xoff = 168
            // + xoff, and top = 300 + yoff - 109 = 191 + yoff.
            this.showAtLocation(v, Gravity.NO_GRAVITY, rect.left, rect.top);

            // Start animation.
            this.startAnimation(R.anim.arrow_up_down, 100);
        }
    }
}
