/*
 * Builds a horizontal title bar whose title text view exists from construction, while the progress
 * spinner, icon and close button are created only when first requested. Once created, those three
 * can be hidden, shown again or removed. Child order comes from insertion index: the progress bar
 * goes to index 0, the icon goes to index 1 if a progress bar exists and to 0 otherwise, and the
 * title and close button are appended. Each optional child's field doubles as its presence flag,
 * so the remove methods null it and the has... queries test it. release() tears down every child
 * and drops the drawable references.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.w3i.offerwall.custom.views.CustomImageView;
import com.w3i.offerwall.manager.ImageService;

/**
 * This <code>LinearLayout</code> will have a icon, title, progress and
 * close button. Default minimum height will be 30, if you want to change this.
 * You should change them in minimum size of the icon and progress.
 *         
 */
public class DialogTitleLayout extends LinearLayout {

	private CustomImageView icon;
	private ProgressBar progress;
	private TextView title;
	private ImageView closeButton;

	/**
	 * Loaded the first time a close button is built. It is reused when the button is re-added
	 * after removeClose(), because only release() clears it.
	 */
	private Drawable closeDrawable;
	private Drawable background;

	public DialogTitleLayout(Context context) {
		super(context);
		// initLayout must run before applyStyle, since applyStyle installs the background that
		// initLayout loads into the field; in the reverse order the background would be null.
		initLayout();
		
		addTitleView(context);
		applyStyle();
	}
	
	private void initLayout()
	{
		// With a weight sum of 1 and the title's weight of 1.0, the title takes all width left
		// over by the fixed-size icon, progress bar and close button.
		setWeightSum(1f);
		
		background = new ImageService().getDrawableImage(getContext(), "header_bg_high.png");
		
	}

	private void applyStyle()
	{
		setBackgroundDrawable(background);
		setGravity(Gravity.CENTER);
	}
	
	private void addProgressBar(Context context) {
		
		int size = ViewGroup.LayoutParams.WRAP_CONTENT;
		
		// Before the first layout pass, getHeight() is 0, so the bar wraps its content. Once laid
		// out, a height of 70 gives a square 40 by 40 spinner.
		if(getHeight() > 0)
			size = getHeight() - 30;
		
		progress = new ProgressBar(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				size, 
				size);
		params.setMargins(10, 10, 10, 10);
		progress.setLayoutParams(params);
		progress.setMinimumHeight(30);
		progress.setMinimumWidth(30);
		
		// Index 0 places the spinner at the far left, ahead of any icon and the title.
		addView(progress, 0);
	}
	
	private void addIconView(Context context)
	{
		icon = new CustomImageView(context);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 10, 10);
		icon.setLayoutParams(params);
		icon.setMinimumHeight(30);
		icon.setMinimumWidth(30);
		
		// Keeps the icon directly after the spinner when one exists, otherwise at the front; a
		// spinner added later still takes index 0, ahead of the icon.
		int pos = 0;
		if(progress != null)
			pos = 1;
		
		addView(icon, pos);
	}
	
	private void addTitleView(Context context)
	{
		title = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		params.setMargins(10, 10, 10, 10);
		title.setLayoutParams(params);
		title.setMinHeight(30);
		title.setMaxLines(1);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setTextSize(20);
		addView(title);
	}
	
	
	private void addCloseButton(Context context) {

		closeButton = new ImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 10, 10);
		closeButton.setMinimumHeight(30);
		closeButton.setMinimumWidth(30);
		closeButton.setLayoutParams(params);
		closeButton.setClickable(true);
		
		if(closeDrawable == null)
			closeDrawable = new ImageService().getDrawableImage(getContext(), "close_button.png");
		
		closeButton.setBackgroundDrawable(closeDrawable);
		addView(closeButton);
	}

	public void showProgress() {
		// The first call creates the bar, which is visible by default; later calls only make it
		// visible again. After removeProgress() the next call builds a new bar.
		if (progress == null)
			addProgressBar(getContext());
		else
			progress.setVisibility(VISIBLE);
	}

	public void hideProgress() {
		if (progress != null)
			progress.setVisibility(GONE);
	}
	
	public void removeProgress() {
		if (progress != null)
		{
			removeView(progress);
			progress = null;
		}
			
	}
	
	/**
	 * The icon view is added on the first call; later calls reuse it and only replace the
	 * image.
	 */
	public void setIcon(String url) {
		if (icon == null)
			addIconView(getContext());
		icon.setImageFromInternet(url);
	}
	
	public void setIcon(Drawable drawable) {
		if (icon == null)
			addIconView(getContext());
		icon.setImageDrawable(drawable);
	}

	public void showIcon() {
		if(icon != null)
			icon.setVisibility(VISIBLE);
	}

	public void hideIcon() {
		if(icon != null)
			icon.setVisibility(GONE);
	}
	
	public void removeIcon() {
		if(icon != null)
		{
			// The image is cleared before the view is detached and the field is nulled, so a later
			// setIcon builds a fresh view.
			icon.setImageDrawable(null);
			removeView(icon);
			icon = null;
		}
	}

	/**
	 * The listener is attached only when the button is first created. If a button already exists,
	 * the argument is ignored and the button is just made visible, so changing the listener takes
	 * removeClose() first.
	 */
	public void showClose(View.OnClickListener closeEvent) {
		if(closeButton == null) {
			addCloseButton(getContext());
			closeButton.setOnClickListener(closeEvent);
		} else {
			closeButton.setVisibility(VISIBLE);
		}
	}
	
	public void removeClose() {
		if (closeButton != null) {
			closeButton.setBackgroundDrawable(null);
			closeButton.setOnClickListener(null);
			removeView(closeButton);
			closeButton = null;
		}
	}

	public void hideClose() {
		if(closeButton != null)
			closeButton.setVisibility(GONE);
	}
	
	/**
	 * No null check is needed here because the title view is created in the constructor.
	 */
	public void setTitle(String text) {
		title.setText(text);
	}

	/**
	 * The new params carry no margins, so the 10-pixel margins from addIconView no longer apply.
	 * The call does nothing while no icon exists.
	 */
	public void setIconSize(int size) {
		if(icon != null)
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					size, size);
			icon.setLayoutParams(params);
		}
	}
	
	public boolean hasIcon() {
		if (icon == null)
			return false;
		return true;
	}
	
	public boolean hasCloseButton() {
		if (closeButton == null)
			return false;
		return true;
	}
	
	public boolean hasProgress() {
		if (progress == null)
			return false;
		return true;
	}
	
	/**
	 * Optional children are removed first, which clears their drawables and listener. Then the
	 * bar's background and cached drawables are dropped, and removeAllViews() detaches the
	 * remaining title view.
	 */
	public void release()
	{
		removeIcon();
		removeClose();
		removeProgress();
		
		setBackgroundDrawable(null);
		background = null;
		closeDrawable = null;
		
		removeAllViews();
		
	}
}
