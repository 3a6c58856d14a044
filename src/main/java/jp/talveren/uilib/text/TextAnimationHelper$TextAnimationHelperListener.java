package jp.talveren.uilib.text;

@SuppressWarnings("")
public interface TextAnimationHelper$TextAnimationHelperListener
{
	/**
	 * Called once the displayed count reaches the target.
	 */
	void onAnimationEnd();
}
