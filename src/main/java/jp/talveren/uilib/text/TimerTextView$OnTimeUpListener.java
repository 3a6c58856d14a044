package jp.talveren.uilib.text;

@SuppressWarnings("")
public interface TimerTextView$OnTimeUpListener
{
	/**
	 * Called once when a set end time is reached.
	 */
	void onTimeUp();
}
