/*
 * A popup window that takes no touches and does not clip, holding an ImageView that can be
 * animated after a delay. Delayed starts are posted to a Handler and cleared in dismiss, so
 * pending starts are dropped when the popup closes. showAt places the popup at an anchor's
 * on-screen position.
 */
package jp.talveren.uilib.common;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public class AnimatedImageViewPopup extends PopupWindow {

	/**
	 * Created with the instance, so it posts to the looper of the thread that constructs the
	 * popup.
	 */
	protected Handler mHandler = new Handler();
	protected static float DEFAULT_PADDING_RATIO = 0.25f;
	protected ImageView mImageView;
	private final Context appContext;

	public AnimatedImageViewPopup(Context context, int imageResId) {
		super(context);

		this.appContext = context;

		initImageView(context, imageResId);

		RelativeLayout contentView = new RelativeLayout(context);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView.setPadding(10, 10, 10, 10);
		// Clipping is off so animations can move or scale the image past the padding and the
		// container bounds.
		contentView.setClipChildren(false);
		contentView.setClipToPadding(false);
		contentView.addView(mImageView);
		// measure(0, 0) passes an unspecified measure spec, so the view works out its natural
		// wrap-content size before the popup is shown.
		contentView.measure(0, 0);

		configurePopup(contentView);
	}

	public AnimatedImageViewPopup(Context context, int imageResId,
			RelativeLayout customContentView) {
		super(context);

		this.appContext = context;

		// The image view is created here but not added to customContentView.
		initImageView(context, imageResId);
		configurePopup(customContentView);
	}

	private void configurePopup(RelativeLayout contentView) {
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setClippingEnabled(false);
		setBackgroundDrawable(null);
		// Because it is not touchable, touch events pass through to the window underneath.
		setTouchable(false);
		setAnimationStyle(-1);
	}

	private void initImageView(Context context, int imageResId) {
		mImageView = new ImageView(context);
		mImageView.setImageResource(imageResId);
		mImageView.measure(0, 0);
	}

	public void startAnimation(int animResId, int delay) {
		Animation anim = AnimationUtils.loadAnimation(appContext, animResId);
		startAnimation(anim, delay);
	}

	public void startAnimation(final Animation animation, int delay) {
		mHandler.postDelayed(new Runnable() {
			public final void run() {
				mImageView.startAnimation(animation);
			}
		}, delay);
	}

	@Override
	public void dismiss() {
		mHandler.removeCallbacksAndMessages(null);
		super.dismiss();
	}

	public void showAt(View anchor, int xoff, int yoff) {
		Rect rect = new Rect();
		anchor.getGlobalVisibleRect(rect);
		// The offsets are added to the top-left of the anchor's visible part in screen
		// coordinates, which differs from its full bounds when the anchor is partly clipped.
		showAtLocation(anchor, 0, rect.left + xoff, rect.top + yoff);
	}
}
