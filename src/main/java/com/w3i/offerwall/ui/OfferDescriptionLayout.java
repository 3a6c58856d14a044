/*
 * Assembles the screen that shows one offer: a top bar, a content column holding the title, a
 * divider image, the description and a proceed button, and a bottom bar, all stacked vertically.
 * The constructor must call init, createViews, setupLayouts and setupViews in that order. Sizes
 * are scaled to the screen before the layout parameters read them, and the views must exist before
 * they get parameters or content. Callers then supply data with setOffer, attach click listeners,
 * and can show or dismiss one progress dialog at a time. After release() the child fields are
 * null, so the listener and icon setters do nothing.
 */
package com.w3i.offerwall.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.w3i.common.Log;
import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.manager.DialogManager;
import com.w3i.offerwall.manager.ImageService;

import jp.talveren.legendsatwar.R;

import unnamed.OfferDescriptionView;
import unnamed.OfferTitleView;

/** Layout showing the details of a single offer. */
public class OfferDescriptionLayout extends LinearLayout 
{
	private OfferwallTopBar                 topBar            = null;
	private OfferTitleView                  titleView         = null;
	private ImageView                       divider           = null;
	private OfferDescriptionView            descriptionView   = null;
	private Button                          proceedButton     = null;
	private OfferwallBottomBar              bottomBar         = null;
	private LinearLayout                    contentLayout     = null;
	
	/**
	 * Replaced only by a non-null offer passed to setOffer; a null argument keeps the previous
	 * one.
	 */
	private OfferBasic                      offer             = null;
		
	private int                             backgroundColor   = Color.WHITE;
	
	/**
	 * Read by the title and description views through getTextColor().
	 */
	private int                             textColor         = Color.BLACK;
	
	/**
	 * Used both as the bottom bar background and as the subtext color.
	 */
	private int                             subtextColor      = Color.GRAY;
	
	private Drawable                        proceedButtonImage= null;
	private Drawable                        dividerImage      = null;
	
	/**
	 * Non-null only between showProgressDialog() and dismissProgressDialog().
	 */
	private ProgressDialog                  progressDialog    = null;
	
	/**
	 * Each size is built from four values and handed to ScreenDependendSize.setScreensizes in
	 * init() with the device screen size; setupLayouts reads the resulting .size fields.
	 */
	private ScreenDependendSize topBarSize = 
		new ScreenDependendSize(35, 40, 40, 40);
	private ScreenDependendSize bottomBarSize =
		new ScreenDependendSize(30,35,35,35);
	private ScreenDependendSize buttonSize = 
		new ScreenDependendSize(35, 40, 40, 50);
	private ScreenDependendSize buttonWidth= 
		new ScreenDependendSize(140, 160, 200, 200);
	private ScreenDependendSize iconSize = 
		new ScreenDependendSize(60,80,100,120);
	private ScreenDependendSize verticalMargin = 
		new ScreenDependendSize(10, 10, 10, 10);
	private ScreenDependendSize horizontalMargin = 
		new ScreenDependendSize(10, 10, 10, 10);
	
	
	/** Creates an instance of the offer description layout. 
	 * @param context The calling activity.
	 * @param screenSize The device screen size. */
	public OfferDescriptionLayout(Context context, DeviceScreenSize screenSize)
	{
		super(context);
		
		init(context, screenSize);
		createViews(context, screenSize);
		setupLayouts();
		setupViews();
	}	

	/** Returns the text color of the given layout. */
	public static int getTextColor(OfferDescriptionLayout layout)
	{
		return layout.textColor;
	}

	/** Returns the subtext color of the given layout. */
	public static int getSubtextColor(OfferDescriptionLayout layout)
	{
		return layout.subtextColor;
	}

	/** Returns the icon size of the given layout. */
	public static ScreenDependendSize getIconSize(OfferDescriptionLayout layout)
	{
		return layout.iconSize;
	}

	/** Returns the horizontal margin of the given layout. */
	public static ScreenDependendSize getHorizontalMargin(OfferDescriptionLayout layout)
	{
		return layout.horizontalMargin;
	}

	/** Loads the images and setup the layout */
	public void init(Context context, DeviceScreenSize screenSize)
	{
		// Load images
		proceedButtonImage = new ImageService().getDrawableImage(context, 
			"click_here_btn.png");
		dividerImage       = new ImageService().getDrawableImage(context, 
			"line.png");
			
		// This must run before setupLayouts(), because every .size read there depends on it.
		ScreenDependendSize.setScreensizes(
				screenSize, 
				bottomBarSize,
				buttonSize, 
				buttonWidth, 
				topBarSize, 
				iconSize, 
				verticalMargin, 
				horizontalMargin);
		
	}

	/** Creates the widgets for the layout. */
	public void createViews(Context context, DeviceScreenSize screenSize)
	{
		contentLayout    = new LinearLayout(context); 
		contentLayout.setId(3009);
		topBar           = new OfferwallTopBar(context, screenSize); 
		topBar.setId(3007);
		titleView        = new OfferTitleView(this, context);
		titleView.setId(3000);
		divider          = new ImageView(context);
		divider.setId(3005);
		
		descriptionView  = new OfferDescriptionView(this, context);
		descriptionView.setId(3004);
		proceedButton    = new Button(context);
		proceedButton.setId(3006);
		bottomBar        = new OfferwallBottomBar(context, screenSize);
		bottomBar.setId(3008);

		// Adding the widgets to the layout.
		this.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// Top to bottom, the content column holds the title, divider, description and button; the
		// outer layout holds the top bar, the content column and the bottom bar.
		contentLayout.addView(titleView);
		contentLayout.addView(divider);
		contentLayout.addView(descriptionView);
		contentLayout.addView(proceedButton);

		this.addView(topBar);
		this.addView(contentLayout);
		this.addView(bottomBar);
	}

	/** Initializes layout's parameters and adding to the screen. */
	public void setupLayouts()
	{
		// Creating the layouts parameters.
	
		this.setWeightSum(100.0f);
		// Both weight sums are 100: the outer children weigh 0.1 + 99.8 + 0.1 and the content
		// children 0.1 + 0.1 + 99.7 + 0.1. Nearly all spare vertical space therefore goes to the
		// content column and, inside it, to the description.
		contentLayout.setWeightSum(100.0f);
		
		LayoutParams layoutParam = new LayoutParams(
			LayoutParams.FILL_PARENT, 
			LayoutParams.WRAP_CONTENT, 
			0.1f);
		// The title uses a fixed margin of 5 on every side rather than the scaled margins.
		layoutParam.setMargins(5, 5, 5, 5);
		titleView.setLayoutParams(layoutParam);

		layoutParam = new LayoutParams(
			LayoutParams.FILL_PARENT, 
			LayoutParams.WRAP_CONTENT, 
			0.1f);
		
		// Only the divider's top margin is set, which spaces it below the title.
		layoutParam.setMargins(0, verticalMargin.size,0,0);
		divider.setLayoutParams(layoutParam);

		layoutParam = new LayoutParams(
			LayoutParams.FILL_PARENT, 
			LayoutParams.WRAP_CONTENT, 
			99.7f); 

		layoutParam.setMargins(horizontalMargin.size, 0, horizontalMargin.size,0);
		descriptionView.setLayoutParams(layoutParam);

		layoutParam = new LayoutParams(
			buttonWidth.size,
			buttonSize.size, 
			0.1f);
		// The button has a fixed scaled width and height, is centred horizontally and gets the
		// scaled vertical margin above and below.
		layoutParam.setMargins(0, verticalMargin.size, 0, verticalMargin.size);
		layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
		proceedButton.setLayoutParams(layoutParam);

		// The bars have a fixed scaled height plus a 0.1 share of any spare space.
		layoutParam = new LayoutParams(
				LayoutParams.FILL_PARENT, 
				topBarSize.size,
				0.1f);
		topBar.setLayoutParams(layoutParam);

		layoutParam = new LayoutParams(
			LayoutParams.FILL_PARENT, 
			LayoutParams.WRAP_CONTENT, 
			99.8f);
			
		contentLayout.setLayoutParams(layoutParam);
	
		layoutParam = new LayoutParams(
				LayoutParams.FILL_PARENT,
				bottomBarSize.size,
				0.1f);

		bottomBar.setLayoutParams(layoutParam);
	}

	/** Sets the content of the layout. */
	public void setupViews()
	{
		proceedButton.setBackgroundDrawable(proceedButtonImage);
		proceedButton.setText(R.string.offer_description_proceed);
		divider.setBackgroundDrawable(dividerImage);
		topBar.hideButton();
		descriptionView.setFontSize(15);
		// This replaces the image background the bottom bar set on itself, so the bar shows the
		// subtext color.
		bottomBar.setBackgroundColor(subtextColor);
		setBackgroundColor(backgroundColor);
	}

	
	/** Sets the current offer instance.
	 * @param selectedOffer The offer to display.
	 */
	public void setOffer(OfferBasic selectedOffer)
	{
		try
		{
			// A null offer is ignored, and the views keep showing the previous content.
			if(selectedOffer!=null)
			{
				offer = selectedOffer;
				titleView.setTitle(offer.getDisplayName());
				titleView.setConversionMessage(offer.getShortConversionActionMessage());
				titleView.setIconUrl(offer.getSmallIconUrl());
				// The title view gets the short conversion message and the description gets the
				// full one.
				descriptionView.setDescription(offer.getFullConversionActionMessage());
			}
		}
		catch(Exception e)
		{
			// A throw partway through leaves the earlier setters applied and skips the later ones;
			// it is logged and not rethrown.
			Log.d("OfferDescriptionLayout: Unexpected exception caught in setOffer().");
			e.printStackTrace();
		}
	}


	

	/**  Adding a listener for the close button click (top bar). */
	public void setOnCloseListener(OnClickListener listener)
	{
		if(topBar!=null)
		{
			topBar.setCloseListener(listener);
		}
	}

	/** De-allocates widgets and removes layout's views. */
	public void release()
	{
		try
		{
			// Each step is null-checked and nulls its field, so a second call only dismisses
			// nothing and empties the layout again.
			if(titleView != null)
			{
				titleView.release();
				titleView = null;
			}
			if(proceedButton!=null)
			{
				proceedButton.setBackgroundDrawable(null);
				proceedButton = null;
			}
			if(divider!=null)
			{
				divider.setBackgroundDrawable(null);
				divider = null;
			}
			if(topBar!=null)
			{
				topBar.release();
				topBar = null;
			}
			if(descriptionView!=null)
			{
				descriptionView.release();
				descriptionView.removeAllViews();
				descriptionView = null;
			}
			if(contentLayout!=null)
			{
				contentLayout.removeAllViews();
				contentLayout = null;
			}
			// The dialog is dismissed before the views are removed, so none stays open after
			// release.
			dismissProgressDialog();
			dividerImage	 = null;
			proceedButtonImage = null;
			this.removeAllViews();
		}
		catch(Exception e)
		{
			Log.d("OfferDescriptionLayout: Unexpected exception caught in release().");
			e.printStackTrace();
		}
	}
	
	/** Sets the icon of the offer. */
	public void setIcon(String url)
	{
		if(titleView!=null)
		{
			titleView.setIconUrl(url);
		}
	}

	public void setOnProceedClicked(OnClickListener listener)
	{
		if(proceedButton!=null)
		{
			proceedButton.setOnClickListener(listener);
		}
	}

	public void showProgressDialog()
	{
		// Repeated calls while a dialog is showing do not stack a second dialog.
		if(progressDialog == null)
		{
			progressDialog = DialogManager.getInstance().showProgressDialog(getContext());
		}
	}
	public void dismissProgressDialog()
	{
		if(progressDialog!=null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
