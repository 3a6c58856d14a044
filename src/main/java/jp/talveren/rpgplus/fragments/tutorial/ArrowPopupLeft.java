/*
 * Shows an animated left-pointing arrow in a popup just to the right of a target view, centred on
 * it vertically. The constructor sets the image size and asymmetric padding, then measures the
 * content. showAt turns that measured size and the target's visible rectangle into a position, and
 * it retries until the target can be measured. The constructor's context is kept only through a
 * weak reference, so holding the popup does not keep that context alive.
 */
package jp.talveren.rpgplus.fragments.tutorial;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import jp.talveren.rpgplus.R;
import jp.talveren.uilib.common.AnimatedImageViewPopup;

public class ArrowPopupLeft extends AnimatedImageViewPopup {

    WeakReference<Context> contextRef;

    public ArrowPopupLeft(Context context) {
        super(context, R.drawable.arrow_left_nuf);
        // The weak reference lets the context be collected while this popup still exists.
        contextRef = new WeakReference<Context>(context);

        // Square image size.
        int width = (int)context.getResources().getDimension(R.dimen.pixel_64dp);
        int height = (int)context.getResources().getDimension(R.dimen.pixel_64dp);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        mImageView.setLayoutParams(params);

        // Set up padding.
        int paddingLeft = (int)context.getResources().getDimension(R.dimen.pixel_5dp);
        int paddingRight = (int)context.getResources().getDimension(R.dimen.pixel_30dp);
        // The 5dp left padding and 30dp right padding keep the image against the left side of the
        // content, the side that is placed next to the target's right edge.
        this.getContentView().setPadding(paddingLeft, 0, paddingRight, 0);

        // Measure view size for positioning.
        this.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void showAt(final View v, final int xoff, final int yoff) {
        if (contextRef != null) {
            Rect rect = new Rect();
            boolean visible = v.getGlobalVisibleRect(rect);

            // Until the target has a size and a visible area, showAt is posted again every 100 ms,
            // for as long as it takes.
            if (v.getWidth() <= 0 || v.getHeight() <= 0 || !visible) {
                mHandler.postDelayed(new Runnable() {
                    public final void run() {
                        showAt(v, xoff, yoff);
                    }
                }, 100L);
            } else {
                // Right: View right + offset.
                rect.left += v.getMeasuredWidth() + xoff;
                // Center vertically.
                rect.top += (v.getMeasuredHeight() - this.getContentView().getMeasuredHeight()) / 2 + yoff;
                // Example: the visible rect starts at left 50, top 400, and the target is 300 wide
                // and 80 tall; the content measures 99 tall. Then left = 50 + 300 + xoff = 350 +
                // xoff, and top = 400 + (80 - 99) / 2 + yoff = 391 + yoff, because integer
                // division truncates -9.5 to -9.
                this.showAtLocation(v, Gravity.NO_GRAVITY, rect.left, rect.top);

                // Start animation.
                this.startAnimation(R.anim.arrow_left_right, 100);
            }
        }
    }
}
