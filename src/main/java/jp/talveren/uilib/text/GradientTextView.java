/*
 * Paints a TextView's text with a linear gradient between two colors at an angle. The constructor
 * reads startColor, endColor and angle from the XML attribute set by name. onDraw builds the
 * gradient from the measured size and installs it as the paint shader. Color setters and onMeasure
 * clear the cached gradient so the next draw rebuilds it. The static setGradient measures any
 * TextView and applies the same kind of gradient to it.
 */
package jp.talveren.uilib.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressWarnings("")
public class GradientTextView extends TextView
{
	int endColor;
	LinearGradient gradient;
	float angle;
	int startColor;

	public GradientTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public GradientTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.startColor = 0;
		this.endColor = 0;
		// Requests every attribute in the set by its own resource id, so TypedArray index i
		// matches attribute i in attrs and the loop below can match by name. attrs must not be
		// null.
		int styleIds[] = new int[attrs.getAttributeCount()];
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			styleIds[i] = attrs.getAttributeNameResource(i);
		}
		TypedArray a = context.obtainStyledAttributes(attrs, styleIds, defStyle, 0);
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			String property = attrs.getAttributeName(i);
			if (property != null) {
				if (property.equals("startColor")) {
					// A default of -1 is opaque white as an ARGB int.
					this.startColor = a.getColor(i, -1);
				} else if (property.equals("endColor")) {
					this.endColor = a.getColor(i, -1);
				} else if (property.equals("angle")) {
					this.angle = a.getFloat(i, 0.0f);
				}
			}
		}
		a.recycle();
	}

	/**
	 * Measures with the layout params first so the gradient spans the measured box; it sets the
	 * shader without invalidating.
	 */
	public static void setGradient(TextView tv, float angle, int startColor, int endColor)
	{
		ViewGroup.LayoutParams lp = tv.getLayoutParams();
		tv.measure(measureSpecFor(lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width),
				measureSpecFor(lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
		LinearGradient grad = createGradient(tv.getMeasuredWidth(), tv.getMeasuredHeight(), angle, startColor, endColor);
		tv.getPaint().setShader(grad);
	}

	private static int measureSpecFor(int size)
	{
		// Negative sizes are MATCH_PARENT and WRAP_CONTENT, so those views are measured
		// unconstrained.
		return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	}

	/**
	 * Picks a direction with x of ±1 and y equal to the slope, then the half-length that stops at
	 * the nearer edge from the center. Example: 200x100 at 45°: direction (1,1), length min(50/1,
	 * 100/1) = 50, so the gradient runs from (50,0) to (150,100). Canvas y grows downward, so 90°
	 * runs top to bottom.
	 */
	private static LinearGradient createGradient(int width, int height, float angle, int startColor, int endColor)
	{
		double dirLength;
		double dirX;
		double dirY;
		double length;
		double angleRadians = Math.toRadians((double) angle);
		double tan = Math.tan(angleRadians);
		// tan has no finite value at 90° and 270°, so these cases become straight down and straight
		// up.
		if (angle == 90.0f) {
			dirX = 0.0d;
			dirY = 1.0d;
		} else if (angle == 270.0f) {
			dirX = 0.0d;
			dirY = -1.0d;
		} else if (Math.cos(angleRadians) < 0.0d) {
			dirX = -1.0d;
			dirY = -tan;
		} else {
			dirX = 1.0d;
			dirY = tan;
		}
		int halfWidth = width / 2;
		int halfHeight = height / 2;
		if (dirX == 0.0d) {
			// Vertical case: the ends touch the top and bottom edges.
			length = Math.abs(((double) halfHeight) / dirY);
		} else if (tan == 0.0d) {
			// Horizontal case: the ends touch the side edges; angle 0 gives (0,50) to (200,50) for
			// 200x100.
			length = ((double) halfWidth) / dirX;
		} else {
			length = Math.abs(((double) halfHeight) / tan);
			dirLength = Math.abs(((double) halfWidth) / dirX);
			if (Math.abs(dirLength) < Math.abs(length)) {
				length = dirLength;
			}
		}
		// Int casts truncate the end points toward zero.
		int x1 = (int) (((double) halfWidth) - (dirX * length));
		int y1 = (int) (((double) halfHeight) - (dirY * length));
		int x2 = (int) ((dirX * length) + ((double) halfWidth));
		int y2 = (int) ((dirY * length) + ((double) halfHeight));
		// CLAMP extends the end colors past the end points.
		return new LinearGradient((float) x1, (float) y1, (float) x2, (float) y2, startColor, endColor, Shader.TileMode.CLAMP);
	}

	protected void onDraw(Canvas canvas)
	{
		// Built lazily because the measured size is known only after layout.
		if (this.gradient == null) {
			this.gradient = createGradient(getMeasuredWidth(), getMeasuredHeight(), this.angle, this.startColor, this.endColor);
			getPaint().setShader(this.gradient);
		}
		super.onDraw(canvas);
	}

	public int getStartColor()
	{
		return this.startColor;
	}

	public void setStartColor(int startColor)
	{
		this.startColor = startColor;
		this.gradient = null;
		invalidate();
	}

	public int getEndColor()
	{
		return this.endColor;
	}

	public void setEndColor(int endColor)
	{
		this.endColor = endColor;
		this.gradient = null;
		invalidate();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A new measure can change the size, so the cached gradient is dropped.
		this.gradient = null;
	}
}
