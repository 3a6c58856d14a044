package com.w3i.offerwall.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.w3i.common.Log;
import com.w3i.offerwall.custom.views.ScrollingTextView;
import com.w3i.offerwall.manager.ImageService;
import com.w3i.offerwall.manager.PublisherSharedDataManager;

/**
 * VIEW
 * 
 * This class is a view. Creates and maintains the offerwall top bar view.
 * Contains two tabs and a close button. Close button will trigger the injected
 * listener.
 * 
 */
public class OfferwallTopBar extends RelativeLayout {

	/**
	 * Ids are what the RelativeLayout rules below refer to, so each must stay distinct among the
	 * children of this bar.
	 */
	public static int ID_CLOSE = 101;
	public static int ID_TITLE = 102;
	public static int ID_REWARDS = 103;
	public static int ID_HISTORY = 104;

	private ScrollingTextView titleView = null;

	private ImageView closeButtonView = null;
	private Button rewardsButton = null;
	private Button historyButton = null;

	private Drawable buttonNormalDrawable = null;
	private Drawable buttonPressedDrawable = null;
	private Drawable closeDrawable = null;

	// Screen dependend size constants
	private ScreenDependendSize closeButtonSize = new ScreenDependendSize(30, 30, 30, 30);
	private ScreenDependendSize tabButtonSize = new ScreenDependendSize(80, 80, 80, 80);
	private ScreenDependendSize titleMargins = new ScreenDependendSize(3, 5, 10, 10);

	/**
	 * color of the text when a tab (History or Rewards) is not active.
	 */
	private int inactiveTextColor = 0;

	/**
	 * color of the text when a tab (History or Rewards) is active.
	 */
	private int activeTextColor = 0;

	/**
	 * Constructor for this view.
	 */
	public OfferwallTopBar(Context context, DeviceScreenSize size) {
		super(context);

		// Resources and scaled sizes must be loaded first, because layoutViews reads the computed
		// sizes and setViewsProperties applies the drawables and colors.
		loadResources(context, size);
		createViews(context);
		layoutViews();
		setViewsProperties(context);
	}

	/**
	 * Also resolves every ScreenDependendSize for this screen. Until that runs, their size is 0
	 * and the views would be laid out with zero width.
	 */
	private void loadResources(Context context, DeviceScreenSize size) {
		buttonNormalDrawable = new ImageService().getDrawableImage(context, ThemeManager.getInstance().getButtonNormal());
		buttonPressedDrawable = new ImageService().getDrawableImage(context, ThemeManager.getInstance().getButtonPressed());
		closeDrawable = new ImageService().getDrawableImage(context, ThemeManager.getInstance().getCloseButton());

		inactiveTextColor = ThemeManager.getInstance().getColor(ThemeManager.INACTIVE_BUTTON_TEXT_COLOR);
		activeTextColor = ThemeManager.getInstance().getColor(ThemeManager.ACTIVE_BUTTON_TEXT_COLOR);

		ScreenDependendSize.setScreensizes(size, closeButtonSize, tabButtonSize, titleMargins);
	}

	/**
	 * Only ids and children are set up here. Position comes from layoutViews, which relies on
	 * these ids being set.
	 */
	private void createViews(Context context) {
		// Text Views
		titleView = new ScrollingTextView(context);
		// Image View.
		closeButtonView = new ImageView(context);
		// Rewards Button.
		rewardsButton = new Button(context);
		// History Button.
		historyButton = new Button(context);

		// set view ids.
		titleView.setId(ID_TITLE);
		closeButtonView.setId(ID_CLOSE);
		rewardsButton.setId(ID_REWARDS);
		historyButton.setId(ID_HISTORY);

		// add views to layout.
		addView(closeButtonView);
		addView(titleView);
		addView(rewardsButton);
		addView(historyButton);
	}

	/**
	 * Arrangement from left to right is close, title, rewards, history. The title fills the space
	 * between the close button and the rewards tab. The rule numbers are RelativeLayout verbs: 9
	 * is ALIGN_PARENT_LEFT, 15 is CENTER_VERTICAL, 1 is RIGHT_OF, 0 is LEFT_OF and 11 is
	 * ALIGN_PARENT_RIGHT.
	 */
	private void layoutViews() {
		// layout close button view.
		// set parameters.
		LayoutParams closeButtonParams = new LayoutParams(closeButtonSize.size, closeButtonSize.size);
		closeButtonParams.addRule(9); // Left.
		closeButtonParams.addRule(15); // centerVertical.
		closeButtonParams.setMargins(3, 0, 0, 0);
		closeButtonView.setLayoutParams(closeButtonParams);

		// layout title view.
		// set parameters.
		LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// RelativeLayout resolves anchors by id after all children are added, so the title can
		// refer to the rewards button even though that button's params are set later.
		titleParams.addRule(1, ID_CLOSE); // Right of close button.
		titleParams.addRule(0, ID_REWARDS); // Left of rewards button.
		titleParams.addRule(15); // centerVertical.
		titleParams.setMargins(titleMargins.size, 0, titleMargins.size, 0);
		titleView.setLayoutParams(titleParams);

		// layout history button.
		LayoutParams historyButtonParams = new LayoutParams(tabButtonSize.size, LayoutParams.FILL_PARENT);
		// History is anchored to the right edge and rewards is chained to its left. Moving history
		// therefore moves rewards with it.
		historyButtonParams.addRule(11); // right.
		historyButtonParams.addRule(15); // centerer vertically.
		historyButtonParams.setMargins(3, 3, 0, 3);
		historyButton.setLayoutParams(historyButtonParams);

		// layout rewards button.
		LayoutParams rewardsButtonParams = new LayoutParams(tabButtonSize.size, LayoutParams.FILL_PARENT);
		rewardsButtonParams.addRule(0, ID_HISTORY); // left of history button.
		rewardsButtonParams.addRule(15); // centered vertically.
		rewardsButtonParams.setMargins(3, 3, 0, 3);
		rewardsButton.setLayoutParams(rewardsButtonParams);
	}

	/**
	 * Both tabs start in the unselected look, with the normal background, inactive text color and
	 * clickable. A caller picks the active tab with setRewardsSelected or setHistorySelected.
	 */
	private void setViewsProperties(Context context) {
		// layout close button.
		closeButtonView.setImageDrawable(closeDrawable);
		closeButtonView.setPadding(3, 0, 3, 0);

		// Rewards Button.
		rewardsButton.setBackgroundDrawable(buttonNormalDrawable);
		rewardsButton.setPadding(2, 2, 4, 2);
		rewardsButton.setText("Rewards");
		rewardsButton.setTypeface(Typeface.DEFAULT);
		rewardsButton.setTextSize(13);
		rewardsButton.setTextColor(inactiveTextColor);

		// History Button.
		historyButton.setBackgroundDrawable(buttonNormalDrawable);
		historyButton.setPadding(2, 2, 4, 2);
		historyButton.setText("History");
		historyButton.setTypeface(Typeface.DEFAULT);
		historyButton.setTextSize(13);
		historyButton.setTextColor(inactiveTextColor);

		// Title
		titleView.setText(PublisherSharedDataManager.getApplicationName());
		titleView.setTextColor(ThemeManager.getInstance().getColor(ThemeManager.TITLE_COLOR));

		// Background.
		setBackgroundDrawable(new ImageService().getDrawableImage(context, ThemeManager.getInstance().getTopBarLandscapeHighResolution()));
	}

	/**
	 * Release all resources mainted by this class.
	 */
	public void release() {
		// Fields are nulled after detaching their drawables. Every public method below
		// null-checks, so calls made after release do nothing instead of failing.
		try {

			// Release Close Button.
			if (closeButtonView != null) {
				closeButtonView.setImageBitmap(null);
				closeButtonView = null;
			}

			// Release rewards button.
			if (rewardsButton != null) {
				rewardsButton.setBackgroundDrawable(null);
				rewardsButton = null;
			}

			// Release history button.
			if (historyButton != null) {
				historyButton.setBackgroundDrawable(null);
				historyButton = null;
			}

			// Release background.
			setBackgroundDrawable(null);

			// Release drawables.
			buttonNormalDrawable = null;
			buttonPressedDrawable = null;
			closeDrawable = null;

			// Release all views.
			removeAllViews();

		} catch (Exception ex) {
			Log.d("OfferwallTopBar: Unexpected exception caught while releasing.");
			ex.printStackTrace();
		}
	}

	/**
	 * sets the title text.
	 * 
	 * @param text
	 */
	public void setTitle(String text) {
		// Does nothing once the view has been released.
		if (titleView != null) {
			titleView.setText(text);
		}
	}

	/**
	 * Hides the tab buttons in the top bar.
	 */
	public void hideButton() {

		// make buttons invisible.
		if (rewardsButton != null) {
			// GONE also drops the tabs from layout. The title's LEFT_OF anchor on a gone view then
			// falls back and the title can widen.
			rewardsButton.setVisibility(View.GONE);
		}

		if (historyButton != null) {
			historyButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Makes the tab buttons in the top bar visible.
	 */
	public void viewButton() {
		if (rewardsButton != null) {
			rewardsButton.setVisibility(View.VISIBLE);
		}

		if (historyButton != null) {
			historyButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the listener to get notified when the history button is clicked.
	 * 
	 * @param onHistoryClicked
	 */
	public void setHistoryListener(View.OnClickListener onHistoryClicked) {
		if (historyButton != null) {
			historyButton.setOnClickListener(onHistoryClicked);
		}
	}

	/**
	 * Sets the listener to get notified when the rewards button is clicked.
	 * 
	 * @param onRewardsClicked
	 */
	public void setRewardsListener(View.OnClickListener onRewardsClicked) {
		if (rewardsButton != null) {
			rewardsButton.setOnClickListener(onRewardsClicked);
		}
	}

	/**
	 * Sets the listener to get notified when the close button is clicked.
	 * 
	 * @param onCloseClicked
	 */
	public void setCloseListener(View.OnClickListener onCloseClicked) {
		if (closeButtonView != null) {
			closeButtonView.setOnClickListener(onCloseClicked);
		}
	}

	/**
	 * Sets the rewards button state to selected. User will see different
	 * background for this button.
	 */
	public void setRewardsSelected() {
		// Tab selection is exclusive: this sets rewards active and resets history. The active tab
		// is made unclickable, so its listener cannot fire again while it is already shown.
		if (rewardsButton != null) {
			rewardsButton.setBackgroundDrawable(buttonPressedDrawable);
			// change color of the button text.
			rewardsButton.setTextColor(activeTextColor);

			// disable clicking.
			rewardsButton.setClickable(false);
		}

		if (historyButton != null) {
			historyButton.setBackgroundDrawable(buttonNormalDrawable);
			// change color of the button text.
			historyButton.setTextColor(inactiveTextColor);
			// enable clicking.
			historyButton.setClickable(true);
		}
	}

	/**
	 * Sets the history button state to selected. User will see different
	 * background for this button.
	 */
	public void setHistorySelected() {
		// Mirror of setRewardsSelected: history becomes the active tab and rewards is reset to
		// normal and clickable.
		if (rewardsButton != null) {
			rewardsButton.setBackgroundDrawable(buttonNormalDrawable);
			// change color of the button text.
			rewardsButton.setTextColor(inactiveTextColor);
			// enable clicking.
			rewardsButton.setClickable(true);
		}

		if (historyButton != null) {
			historyButton.setBackgroundDrawable(buttonPressedDrawable);
			// change color of the button text.
			historyButton.setTextColor(activeTextColor);
			// disable clicking.
			historyButton.setClickable(false);
		}
	}

}
