package jp.talveren.uilib.text;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import java.lang.ref.WeakReference;

@SuppressWarnings("")
public class TimerTextView$ListViewTimerUpdater
{
	final Runnable updateRunnable;
	/**
	 * Held weakly so this updater does not keep the list alive. The loop ends once the list is
	 * collected.
	 */
	final WeakReference<AbsListView> listViewRef;
	final int updateDelay;
	final int ids[];
	final Handler handler;

	public TimerTextView$ListViewTimerUpdater(AbsListView absListView, int delay, int... ids)
	{
		this.updateRunnable = new Runnable() {
			public final void run()
			{
				int i;
				AbsListView view = listViewRef.get();
				if (view != null) {
					// Reschedules first, so the refresh loop continues until stop or collection.
					handler.postDelayed(updateRunnable, (long) updateDelay);
					// Only current child views are visited, so only visible rows are refreshed.
					for (i = 0; i < view.getChildCount(); i++) {
						View v = view.getChildAt(i);
						for (int id : TimerTextView$ListViewTimerUpdater.this.ids) {
							TimerTextView textView = (TimerTextView) v.findViewById(id);
							if (textView != null) {
								textView.updateTimer();
							}
						}
					}
				}
			}
		};
		this.listViewRef = new WeakReference<AbsListView>(absListView);
		this.updateDelay = delay;
		this.ids = ids;
		this.handler = new Handler(Looper.getMainLooper());
	}

	public void start()
	{
		this.handler.removeCallbacks(this.updateRunnable);
		this.handler.post(this.updateRunnable);
	}

	public void stop()
	{
		this.handler.removeCallbacks(this.updateRunnable);
	}
}
