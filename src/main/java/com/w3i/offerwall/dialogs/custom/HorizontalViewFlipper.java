/*
 * A ViewFlipper navigated by horizontal swipes. Each child added through addView(View) gets the
 * shared touch listener. That listener records where a press starts and, on release, flips when
 * the horizontal travel is at least 50 pixels and larger than the vertical travel. A leftward
 * swipe shows the next child and a rightward one the previous, with no wrap at either end. The
 * flip listener receives the new index and child after each flip.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.w3i.offerwall.listeners.OnFlipListener;

import unnamed.SlideAnimations;

public class HorizontalViewFlipper extends ViewFlipper {
	
	public static final int DRAG_MIN_DISTANCE = 50;
	public static final int ANIMATION_LENGTH = 150;
	float downX = 0;
	float downY = 0;
	
	private OnFlipListener flipListener = null;

	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			boolean handleTouch = true;

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;

			case MotionEvent.ACTION_UP:
				float upX = event.getX();
				float upY = event.getY();

				// Positive means a leftward swipe. For example, down at x=300 and up at x=200
				// gives 100, which is at least 50. If the vertical difference is 20, that is below
				// 100, so showNext() runs.
				float horizontalDiff = downX - upX;
				float verticalDiff = downY - upY;

				//right -> left swipe
				if (Math.abs(horizontalDiff) < DRAG_MIN_DISTANCE) {
					//Ignore short motions
					break;
				}
				// Mostly vertical drags are not treated as flips and fall through to the displayed
				// child.
				if (Math.abs(verticalDiff) < Math.abs(horizontalDiff)) {
					if (horizontalDiff > 0) {
						showNext();
						return handleTouch;
					}

					//left -> right swipe
					if (horizontalDiff < 0) {
						showPrevious();
						return handleTouch;
					}
				}
				break;
			}

			// anything that was not a swipe goes on to the displayed child
			handleTouch = getChildAt(getDisplayedChild()).onTouchEvent(event);
			
			return handleTouch;
		}
	};

	public HorizontalViewFlipper(Context context) {
		super(context);
	}

	@Override
	public void showNext() {

		// Flipping stops at the last child instead of wrapping to the first.
		if (getDisplayedChild() < this.getChildCount() - 1)
		{

			setOutAnimation(SlideAnimations.outToLeftAnimation());
			setInAnimation(SlideAnimations.inFromRightAnimation());
			super.showNext();
			if (this.flipListener != null)
				this.flipListener.onFlip(getDisplayedChild(), this.getChildAt(getDisplayedChild()));
		}
	}

	@Override
	public void showPrevious() {

		// Flipping stops at the first child instead of wrapping to the last.
		if (getDisplayedChild() > 0)
		{
			setOutAnimation(SlideAnimations.outToRightAnimation());
			setInAnimation(SlideAnimations.inFromLeftAnimation());
			super.showPrevious();
			if (this.flipListener != null)
				this.flipListener.onFlip(getDisplayedChild(), this.getChildAt(getDisplayedChild()));
		}
	}

	public void setOnFlipListener(final OnFlipListener listener)
	{
		this.flipListener = listener;
	}
	
	/**
	 * Only this single-argument overload attaches the swipe listener; children added through other
	 * addView overloads get none.
	 */
	@Override
	public void addView(View child) {
		child.setOnTouchListener(this.touchListener);
		super.addView(child);
	}
}
