package jp.talveren.uilib.text;

@SuppressWarnings("")
public enum FloatingTextsView$AnimationType
{
	GOING_UP,
	GOING_UP_WITH_DELAY,
	NONE;

	FloatingTextsView$AnimationType()
	{
	}
}
