/*
 * A toggle button that reads an optional font name and text-stroke settings from the
 * CustomTextView styleable attributes. When stroke is on, it draws its text twice: an outline in
 * the stroke colour, then the normal filled text on top. The constructors that take attributes
 * load the stroke fields before applying the font, and onDraw only reads those fields.
 */
package jp.talveren.uilib.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ToggleButton;

import jp.talveren.uilib.utils.FontManager;

import net.talveren.uilib.R;

public class CustomToggleButton extends ToggleButton {

	/**
	 * These stay false and 0 with the one-argument constructor, so that form never draws a stroke.
	 */
	private boolean strokeEnabled;
	private float strokeWidth;
	private int strokeColor;

	public CustomToggleButton(Context context) {
		super(context);
	}

	public CustomToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadStrokeAttributes(context, attrs);
		// The font lookup is skipped in the layout editor preview, where isInEditMode is true.
		if (!isInEditMode()) {
			applyCustomFont(context, attrs);
		}

	}

	public CustomToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadStrokeAttributes(context, attrs);
		if (!isInEditMode()) {
			applyCustomFont(context, attrs);
		}
	}

	/**
	 * Sets the custom font if a valid font name is provided
	 */
	private void applyCustomFont(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CustomTextView);
		String fontName = typedArray.getString(R.styleable.CustomTextView_typeface);
		if (fontName != null) {
			Typeface customFont = FontManager.getInstance().getFontByName(
					fontName.toString());
			if (customFont != null) {
				setTypeface(customFont);
			} else {
				Log.i("error", "Requested typeface '" + fontName
						+ "' not found");
			}
		}

		typedArray.recycle();
	}

	private void loadStrokeAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CustomTextView);
		strokeEnabled = typedArray.getBoolean(R.styleable.CustomTextView_textStroke, false);
		strokeWidth = typedArray.getFloat(R.styleable.CustomTextView_textStrokeWidth, 0.0f);
		// Defaults to opaque white when the attribute is absent.
		strokeColor = typedArray.getColor(R.styleable.CustomTextView_textStrokeColor, 0xFFFFFFFF);
		typedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (strokeEnabled == true) {
			// The colour list is saved first because setTextColor replaces it, and restoring it
			// after the outline pass gives the second draw the real colours.
			ColorStateList colorStates = getTextColors();
			getPaint().setStyle(Paint.Style.STROKE);
			getPaint().setStrokeWidth(strokeWidth);
			setTextColor(strokeColor);

			super.onDraw(canvas);

			// The style must go back to FILL, or the final pass would also draw only outlines.
			getPaint().setStyle(Paint.Style.FILL);
			setTextColor(colorStates);
		}

		super.onDraw(canvas);
	}
}
