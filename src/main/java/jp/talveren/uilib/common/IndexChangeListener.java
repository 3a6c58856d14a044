/*
 * A callback that receives an adapter position HorizontalListView reports as scrolled out of view.
 */
package jp.talveren.uilib.common;

public interface IndexChangeListener {
	void onSomeIndexRemoved(int index);
}
