/*
 * Shows the time remaining until endTime on a CustomTextView. start posts a TimerUpdater on the
 * view's handler after clearing any pending post, and stop and onDetachedFromWindow clear it;
 * static accessors expose the interval and handler. updateTimer formats the remaining time (raw
 * milliseconds unless a subclass overrides formatTimeString), sets the text only when it changed,
 * and at zero stops, calls the listener once and shows doneText. ListViewTimerUpdater separately
 * refreshes TimerTextViews inside the visible rows of a list from its own main-looper handler.
 */
package jp.talveren.uilib.text;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import java.lang.ref.WeakReference;

import unnamed.TimerUpdater;

@SuppressWarnings("")
public class TimerTextView extends CustomTextView
{
	/**
	 * Argument 1 is days, 2 hours, 3 minutes and 4 seconds, so these pieces can be combined in one
	 * format call.
	 */
	public static final String DAY_FORMAT = "%1$dd";
	public static final String DAY_FORMAT_SHORT = "%1$d";
	public static final String DAY_HOUR_MIN_SEC_FORMAT = "%1$dd:%2$02dh:%3$02dm:%4$02ds";
	public static final String HOUR_FORMAT = "%2$02dh";
	public static final String HOUR_FORMAT_SHORT = "%2$02d";
	public static final String MIN_FORMAT = "%3$02dm";
	public static final String MIN_FORMAT_SHORT = "%3$02d";
	public static final String SEC_FORMAT = "%4$02ds";
	public static final String SEC_FORMAT_SHORT = "%4$02d";
	public static final String HOUR_MIN_SEC_FORMAT = "%2$02dh:%3$02dm:%4$02ds";
	private final TimerUpdater updater = new TimerUpdater(this, (byte) 0);
	private String doneText;
	/**
	 * -1 means no end time was set; updateTimer then shows zero but skips the listener and
	 * doneText.
	 */
	private long endTime = -1;
	/**
	 * Set at time-up so later zero updates return early; setEndTime clears it.
	 */
	private boolean timeUpHandled;
	private OnTimeUpListener timeUpListener;
	private Handler handler;
	private int updateInterval = 1000;

	public static int getUpdateInterval(TimerTextView view)
	{
		return view.updateInterval;
	}

	public static Handler getTimerHandler(TimerTextView view)
	{
		return view.handler;
	}

	public TimerTextView(Context context)
	{
		super(context);
		init();
	}

	public TimerTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public TimerTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	protected String formatTimeString(long remainingMillis)
	{
		return Long.toString(remainingMillis);
	}

	protected long getCurrentTime()
	{
		return System.currentTimeMillis();
	}

	public String getDoneText()
	{
		return this.doneText;
	}

	public long getEndTime()
	{
		return this.endTime;
	}

	private void init()
	{
		// Handler() binds to the looper of the thread constructing the view.
		this.handler = new Handler();
	}

	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		stop();
	}

	public void setDoneText(String doneText)
	{
		this.doneText = doneText;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
		this.timeUpHandled = false;
	}

	public void setOnTimeUpListener(OnTimeUpListener onTimeUpListener)
	{
		this.timeUpListener = onTimeUpListener;
	}

	public void start(int intervalMS)
	{
		// Removing before posting keeps a restart from queuing the updater twice.
		if (intervalMS < 10) {
			throw new IllegalArgumentException("Timer interval below 10ms is not reasonable");
		}
		this.updateInterval = intervalMS;
		this.updater.setRunning(true);
		this.handler.removeCallbacks(this.updater);
		this.handler.post(this.updater);
	}

	public void stop()
	{
		this.updater.setRunning(false);
		this.handler.removeCallbacks(this.updater);
	}

	public void updateTimer()
	{
		// With endTime 65000 ms ahead the default format shows "65000"; a past end time is clamped
		// to 0.
		long remainingTime = this.endTime - getCurrentTime();
		if (remainingTime < 0) {
			remainingTime = 0;
		}
		if (remainingTime <= 0 && this.timeUpHandled) {
			return;
		}
		String timeText = formatTimeString(remainingTime);
		// A null text is always set.
		if (timeText == null || !timeText.equals(getText())) {
			setText(timeText);
		}
		if (remainingTime <= 0) {
			stop();
			// With no end time set the timer just stops.
			if (this.endTime != -1) {
				this.timeUpHandled = true;
				if (this.timeUpListener != null) {
					this.timeUpListener.onTimeUp();
				}
				if (this.doneText != null) {
					// Replaces the zero text after the listener has run.
					setText(this.doneText);
				}
			}
		}
	}

	public interface OnTimeUpListener
	{
		void onTimeUp();
	}

	/**
	 * Refreshes the TimerTextViews with the given ids in the visible rows of a list, every
	 * updateDelay milliseconds, until stop is called.
	 */
	public static class ListViewTimerUpdater
	{
		final Runnable updateRunnable;
		final WeakReference<AbsListView> listViewRef;
		final int updateDelay;
		final int ids[];
		final Handler handler;

		public ListViewTimerUpdater(AbsListView absListView, int delay, int... ids)
		{
			// Reposts itself before updating, so it keeps running until stop or until the list is
			// garbage collected. Each id must name a TimerTextView, because a found view is cast
			// to that type.
			this.updateRunnable = new Runnable() {
				public final void run()
				{
					int i;
					AbsListView view = listViewRef.get();
					if (view != null) {
						handler.postDelayed(updateRunnable, (long) updateDelay);
						for (i = 0; i < view.getChildCount(); i++) {
							View v = view.getChildAt(i);
							for (int id : ListViewTimerUpdater.this.ids) {
								TimerTextView textView = (TimerTextView) v.findViewById(id);
								if (textView != null) {
									textView.updateTimer();
								}
							}
						}
					}
				}
			};
			// A weak reference does not keep the list reachable.
			this.listViewRef = new WeakReference<AbsListView>(absListView);
			this.updateDelay = delay;
			this.ids = ids;
			// Posts to the main thread whichever thread builds the updater.
			this.handler = new Handler(Looper.getMainLooper());
		}

		public void start()
		{
			// Calling start twice still leaves one pending post.
			this.handler.removeCallbacks(this.updateRunnable);
			this.handler.post(this.updateRunnable);
		}

		public void stop()
		{
			this.handler.removeCallbacks(this.updateRunnable);
		}
	}
}
