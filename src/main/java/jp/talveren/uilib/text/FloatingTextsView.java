/*
 * Draws groups of text lines that float over the view, each group held in a FloatingTextsConfig.
 * addFloatingText takes a config from the pool or creates one, configures it, adds it to the
 * active list and requests a redraw. onDraw then draws every active group, lowers its spacing
 * counter by the elapsed time, and moves groups whose counter reaches zero back to the pool. While
 * any group is active, onDraw schedules the next frame about every 50 ms through its handler, so
 * the animation needs no outside timer. Paints and lists exist only when the view is built outside
 * edit mode.
 */
package jp.talveren.uilib.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.FloatingTextsConfig;

@SuppressWarnings("")
public class FloatingTextsView extends View
{
	public static final int ANIMATION_TYPE_NO_ANIM             = 0;
	public static final int ANIMATION_TYPE_GOING_TOP           = 1;
	public static final int ANIMATION_TYPE_GOING_TOP_WITH_DELAY = 2;
	/**
	 * Static, so it is shared by every instance, and each constructor overwrites it with its own
	 * params' multiplier.
	 */
	private static int yDisplacement;

	/**
	 * Posted by onDraw when the wait before the next frame is longer than 5 ms.
	 */
	private final Runnable invalidateRunnable = new Runnable() {
		public final void run()
		{
			invalidate();
		}
	};
	private final Handler handler = new Handler();

	private TextPaint boldPaint;
	/**
	 * Negative by Android convention; onDraw subtracts it to go from a line's top down to its
	 * baseline.
	 */
	private float ascent;
	private TextPaint paint;
	private ArrayList<FloatingTextsConfig> activeTexts;
	/**
	 * Configs whose animation ended; addFloatingText reuses them before allocating new ones.
	 */
	private ArrayList<FloatingTextsConfig> pooledTexts;

	/**
	 * Returns null for a view built in edit mode, since the paints are never created there.
	 */
	public static TextPaint getBoldPaint(FloatingTextsView view)
	{
		return view.boldPaint;
	}

	public FloatingTextsParams getFloatingTextsParams()
	{
		// Defaults: text size 16, sans-serif, vertical displacement multiplier 3.
		return new FloatingTextsParams(this, 16, Typeface.SANS_SERIF, 3);
	}

	public FloatingTextsView(Context context)
	{
		this(context, null);
	}

	public FloatingTextsView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0, null);
	}

	public FloatingTextsView(Context context, AttributeSet attrs, int defStyle, FloatingTextsParams params)
	{
		super(context, attrs, defStyle);
		// In edit mode nothing is set up, which is why onDraw makes the same check before touching
		// these fields.
		if (!isInEditMode()) {
			if (params == null) {
				params = getFloatingTextsParams();
			}
			yDisplacement = params.yDisplacementMultiplier;
			this.activeTexts = new ArrayList<FloatingTextsConfig>();
			this.pooledTexts = new ArrayList<FloatingTextsConfig>();
			this.paint = new TextPaint();
			this.paint.setAntiAlias(true);
			this.paint.setTextSize((float)params.fontSize);
			this.paint.setTypeface(params.textTypeface);
			// Per-line colors replace the white when drawing.
			this.paint.setColor(Color.WHITE);
			this.boldPaint = new TextPaint();
			this.boldPaint.setAntiAlias(true);
			this.boldPaint.setTextSize((float)params.fontSize);
			this.boldPaint.setTypeface(params.textTypeface);
			this.boldPaint.setColor(Color.WHITE);
			this.ascent = this.paint.ascent();
		}
	}

	public void addFloatingText(List<String> textToDraw, List<Integer> color, float x, float y, AnimationType animationType)
	{
		addFloatingText(textToDraw, color, x, y, animationType, new ArrayList<Boolean>(), 0);
	}

	public void addFloatingText(List<String> textToDraw, List<Integer> color, float x, float y, AnimationType animationType, List<Boolean> isBoldTexts)
	{
		addFloatingText(textToDraw, color, x, y, animationType, isBoldTexts, 0);
	}

	/**
	 * An empty text list is ignored. The color list must hold one color or exactly one per text,
	 * else IllegalArgumentException. The shorter overloads pass an empty bold list and initial
	 * spacing 0.
	 */
	public void addFloatingText(List<String> textToDraw, List<Integer> color, float x, float y, AnimationType animationType, List<Boolean> isBoldTexts, int initialSpacing)
	{
		if (textToDraw.size() == 0) {
		} else if (color.size() != 1 && textToDraw.size() != color.size()) {
			throw new IllegalArgumentException("The number of colors given must be 0 (the default color is used), 1 (one color for all lines) or the same as the number of texts");
		} else if (color.size() != 1 && textToDraw.size() != color.size()) {
			throw new IllegalArgumentException("The number of font weight given must be 0 (the default color is used), 1 (one color for all lines) or the same as the number of texts");
		} else {
			FloatingTextsConfig config;
			// Takes the oldest pooled config first.
			if (this.pooledTexts.isEmpty()) {
				config = new FloatingTextsConfig(this, (byte) 0);
			} else {
				config = this.pooledTexts.remove(0);
			}
			config.configure(textToDraw, color, x, y, animationType, isBoldTexts, initialSpacing);
			this.activeTexts.add(config);
			// Starts the frame loop in onDraw if it was idle.
			invalidate();
		}
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (!isInEditMode()) {
			FloatingTextsConfig config;
			int vSpacing;
			int i;
			int j;
			long cur;
			int yOffset;
			final ArrayList<FloatingTextsConfig> cachables = this.pooledTexts;
			final ArrayList<FloatingTextsConfig> running = this.activeTexts;
			if (running.size() == 0) {
			} else {
				// Frame start time, used below to subtract the drawing cost from the next frame's
				// delay.
				cur = System.currentTimeMillis();
				final TextPaint paint = this.paint;
				final float ascent = this.ascent;
				i = 0;
				for (; i < running.size(); i++) {
					config = running.get(i);
					yOffset = 0;
					// Truncated to whole units, so spacing 25.9 gives 25.
					vSpacing = (int) config.spacing;
					switch (config.animation) {
					case NONE:
						break;
					case GOING_UP:
						// Offset is (spacing - 25) times the multiplier: with multiplier 3,
						// spacing 40 gives 45 px below the base and spacing 0 gives -75 px, so the
						// text rises as spacing falls.
						yOffset = (vSpacing - 25) * yDisplacement;
						break;
					case GOING_UP_WITH_DELAY:
						// stays hidden and counts down until the rising phase starts
						if (vSpacing <= 25) {
							yOffset = (vSpacing - 25) * yDisplacement;
						} else {
							// Counts down one unit per frame instead of by time, and continue
							// skips the drawing, the time update and the pool check.
							config.spacing -= 1.0f;
							continue;
						}
						break;
					default:
						break;
					}
					final int nbText = config.texts.size();
					for (j = 0; j < nbText; j++) {
						paint.setColor(config.colors.get(j));
						paint.setFakeBoldText(config.flags.get(j));
						// Fades the last five units: spacing 5 gives alpha 125, 1 gives 25, 0
						// gives 0. setColor above sets the alpha again for each line.
						if (vSpacing <= 5) {
							paint.setAlpha(vSpacing * 25);
						}
						canvas.drawText(config.texts.get(j), config.textOffsets[j], config.baseY - ascent + yOffset + j * (-ascent + 5.0f), paint);
					}
					if (config.startTime != -1L) {
						// Spacing drops one unit per 50 ms of elapsed time; a startTime of -1
						// skips the drop on that frame.
						config.spacing -= (System.currentTimeMillis() - config.startTime) / 50.0f;
					}
					config.startTime = System.currentTimeMillis();
					if (config.spacing <= 0.0f) {
						// After removing index i the next config shifts into i, so i is stepped
						// back to avoid skipping it.
						cachables.add(running.remove(i));
						i--;
					}
				}
				// Aims for a 50 ms frame with a 5 ms margin: if drawing took 10 ms the next frame
				// is posted in 35 ms; at 5 ms or less it redraws at once.
				long delay = 50L - (System.currentTimeMillis() - cur) - 5L;
				if (delay > 5L) {
					handler.postDelayed(invalidateRunnable, delay);
				} else {
					invalidate();
				}
			}
		}
	}

	public enum AnimationType
	{
		GOING_UP,
		GOING_UP_WITH_DELAY,
		NONE;

		AnimationType()
		{
		}
	}

	/**
	 * Settings read by the constructor; the view field is stored but not read in this class.
	 */
	@SuppressWarnings("")
	public static class FloatingTextsParams
	{
		final FloatingTextsView view;
		public int fontSize;
		public Typeface textTypeface;
		public int yDisplacementMultiplier;

		public FloatingTextsParams(FloatingTextsView view, int fontSize, Typeface textTypeface, int yDisplacementMultiplier)
		{
			this.view = view;
			this.fontSize = fontSize;
			this.textTypeface = textTypeface;
			this.yDisplacementMultiplier = yDisplacementMultiplier;
		}
	}
}
