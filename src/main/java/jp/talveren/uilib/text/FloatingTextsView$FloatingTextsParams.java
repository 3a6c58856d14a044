package jp.talveren.uilib.text;

import android.graphics.Typeface;

@SuppressWarnings("")
public class FloatingTextsView$FloatingTextsParams
{
	final FloatingTextsView view;
	public int fontSize;
	public Typeface textTypeface;
	public int yDisplacementMultiplier;

	public FloatingTextsView$FloatingTextsParams(FloatingTextsView view, int fontSize, Typeface textTypeface, int yDisplacementMultiplier)
	{
		this.view = view;
		this.fontSize = fontSize;
		this.textTypeface = textTypeface;
		this.yDisplacementMultiplier = yDisplacementMultiplier;
	}
}
