package jp.talveren.uilib.common;

/**
 * Told by HorizontalListView when a fling becomes fast and when scrolling slows down again.
 */
public interface SpeedListener {
	void onFast();

	void onSlow();
}
