/*
 * Keeps one shared theme: a map from the integer color keys to colors, filled with defaults when
 * the singleton is first built, plus image file names that views pass to ImageService to load
 * drawables. Colors can be replaced at runtime through setColor, as an int or as a color string,
 * and every view that reads a key afterwards gets the new value. Looking up a key that is not in
 * the map returns gray.
 */
package com.w3i.offerwall.ui;

import android.graphics.Color;

import com.w3i.common.Log;

import java.util.HashMap;
import java.util.Map;

public class ThemeManager {
	public static final int TITLE_COLOR = 1001;
	public static final int OFFER_NAME_COLOR = 1002;
	public static final int SHORT_DESCRIPTION_COLOR = 1003;
	public static final int SPINNER_TEXT_COLOR = 1004;
	public static final int HISTORY_ROW_TEXT_COLOR = 1005;
	public static final int HISTORY_COLUMN_HEADER_COLOR = 1006;
	public static final int ACTIVE_BUTTON_TEXT_COLOR = 1007;
	public static final int INACTIVE_BUTTON_TEXT_COLOR = 1008;
	public static final int BACKGROUND_COLOR = 1009;

	/**
	 * The keys are the nine constants above, but any int can be stored, since setColor does not
	 * check the id.
	 */
	private Map<Integer, Integer> colorMap = new HashMap<Integer, Integer>();

	private String backgroundPortraitImageName = "white_bg.png";
	private String backgroundLandscapeImageName = "white_bg.png";
	private String offerBackgroundImageName = "content_bg.png";
	private String buttonNormalImageName = "normal_button.png";
	private String buttonPressedImageName = "pressed_button.png";
	private String closeButtonImageName = "close_button.png";
	private String topBarPortraitLowImageName = "header_bg.png";
	private String topBarPortraitHighImageName = "header_bg_high.png";
	private String topBarLandscapeLowImageName = "header_bg_landscape.png";
	private String topBarLandscapeHighImageName = "header_bg_landscape_high.png";

	private static ThemeManager instance;

	private ThemeManager() {
		setColor(TITLE_COLOR, Color.WHITE);
		setColor(OFFER_NAME_COLOR, Color.BLACK);
		setColor(SHORT_DESCRIPTION_COLOR, Color.BLACK);
		setColor(SPINNER_TEXT_COLOR, Color.BLACK);
		setColor(HISTORY_ROW_TEXT_COLOR, Color.BLACK);
		setColor(HISTORY_COLUMN_HEADER_COLOR, Color.BLACK);
		setColor(ACTIVE_BUTTON_TEXT_COLOR, Color.WHITE);
		setColor(INACTIVE_BUTTON_TEXT_COLOR, Color.BLACK);
		setColor(BACKGROUND_COLOR, "#f4f7f7");
	}

	/**
	 * The instance is created on the first call, so the constructor's defaults are in the map
	 * before any getColor or setColor can reach it.
	 */
	public static ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
		}

		return instance;
	}

	/**
	 * containsKey is checked first because unboxing a null from get would throw for a missing key;
	 * those keys get Color.GRAY instead.
	 */
	public int getColor(int id) {
		if (colorMap.containsKey(id)) {
			return colorMap.get(id);
		} else {
			return Color.GRAY;
		}
	}

	/**
	 * A string that Color.parseColor rejects is logged and stored as gray rather than skipped, so
	 * the key still gets an entry; "#f4f7f7" parses, "blue-ish" becomes Color.GRAY.
	 */
	public void setColor(int id, String color) {
		colorMap.put(id, parseColorOrDefault(color, Color.GRAY));
	}

	public void setColor(int id, int color) {
		colorMap.put(id, color);
	}

	private int parseColorOrDefault(String color, int defaultColor) {
		int parsedColor = defaultColor;
		try {
			parsedColor = Color.parseColor(color);
		} catch (IllegalArgumentException ex) {
			Log.e(color + " is an invalid color.");
		}

		return parsedColor;
	}

	/**
	 * These getters return file names only; the caller loads the image, as OfferwallTopBar does
	 * with ImageService.
	 */
	protected String getBackgroundPortraitImage() {
		return this.backgroundPortraitImageName;
	}

	protected String getBackgroundLandscapeImage() {
		return this.backgroundLandscapeImageName;
	}

	protected String getOfferBackgroundImage() {
		return this.offerBackgroundImageName;
	}

	protected String getButtonNormal() {
		return this.buttonNormalImageName;
	}

	protected String getButtonPressed() {
		return this.buttonPressedImageName;
	}

	protected String getCloseButton() {
		return this.closeButtonImageName;
	}

	protected String getTopBarPortraitLowResolution() {
		return this.topBarPortraitLowImageName;
	}

	protected String getTopBarPortraitHighResolution() {
		return this.topBarPortraitHighImageName;
	}

	protected String getTopBarLandscapeLowResolution() {
		return this.topBarLandscapeLowImageName;
	}

	protected String getTopBarLandscapeHighResolution() {
		return this.topBarLandscapeHighImageName;
	}
}
