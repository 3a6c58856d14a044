package jp.talveren.uilib.utils;

/**
 * Directions name the finger's movement; one gesture may trigger both a horizontal and a vertical
 * callback.
 */
public interface SwipeDetector$SwipeListener {
	void onSwipeTopToBottom();
	void onSwipeBottomToTop();
	void onSwipeRightToLeft();
	void onSwipeLeftToRight();
}
