package com.w3i.offerwall.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.custom.views.CustomImageView;
import com.w3i.offerwall.manager.SelectedCurrencyManager;

import unnamed.OfferwallRewardBox;
import unnamed.OfferwallRowDetails;

/**
 * This class represents the Offer row view for the Offerwall list. 
 * 
 * <p>
 * Creates the row views of the Offer list. 
 * Is composed of an App Icon, a Detail View and a RewardBox.
 * 
 *
 */
public class OfferwallRow extends LinearLayout {

	public static final int ID_OFFER_AWARDED = 2001;
	public static final int ID_OFFER_COST = 2002;
	public static final int ID_OFFER_TITLE = 2003;
	public static final int ID_OFFER_DESCRIPTION = 2004;
	public static final int ID_DESCRIPTION_LAYOUT = 2005;
	public static final int ID_OFFER_ICON = 2006;
	public static final int ID_REWARD_BOX = 2007;
	
	public static final String PRICE_PAID = "PAID";
	
	private OfferwallRewardBox rewardBox;
	private CustomImageView iconView;
	private OfferwallRowDetails detailsView;
		
	/**
	 * The row's weight sum: the icon and the reward box take 1 each and the details take 18, which
	 * adds up to 20.
	 */
	private int totalWeight = 20;
	private int contentPadding = 12;
	private String topBackground;
	private String bottomBackground;
	
	public final String PRICE_FREE="FREE";
	
	/**
	 * These are read from the theme once, when the class is loaded, so later theme changes do not
	 * reach them.
	 */
	public static int OFFER_TITLE_COLOR = ThemeManager.getInstance().getColor(1002);
	public static int OFFER_DESCRIPTION_COLOR=ThemeManager.getInstance().getColor(1003);
	
	/**
	 * Both screen classes currently use the same images, so the switch in applyScreenSizes only
	 * chooses between identical names.
	 */
	private String topBackgroundSmall="bg_reward_top.png" ;
	private String topBackgroundLarge="bg_reward_top.png" ;
	private String bottomBackgroundSmall="bg_reward_bottom.png";
	private String bottomBackgroundLarge="bg_reward_bottom.png";
	
	private ScreenDependendSize rewardPadding = new ScreenDependendSize(10, 10, 10, 10);
	private ScreenDependendSize descriptionHeight = new ScreenDependendSize(40, 45, 40, 30);
	private ScreenDependendSize smallPadding = new ScreenDependendSize(5, 10, 10, 10);
	private ScreenDependendSize verticalPadding = new ScreenDependendSize(10, 10, 10, 10);
	private ScreenDependendSize iconSize = new ScreenDependendSize(50, 80, 80, 80);
	private ScreenDependendSize rewardBoxWidth = new ScreenDependendSize(90, 120, 120, 120);
	private ScreenDependendSize rewardBoxHeight = new ScreenDependendSize(60, 70, 80, 80);
		
	public OfferwallRow(Context context, DeviceScreenSize screenSize){
		super(context);
		
		// Sizes have to be resolved before layoutChildren reads the .size values.
		applyScreenSizes(screenSize);
		createChildViews(context);
		layoutChildren();
		
	}
	
	// --------------------- Getter Setters Start ---------------------
	public static int getTotalWeight(OfferwallRow obj_OfferwallRow) {
		return obj_OfferwallRow.totalWeight;
	}

	public static int getContentPadding(OfferwallRow obj_OfferwallRow) {
		return obj_OfferwallRow.contentPadding;
	}

	public static String getTopBackground(OfferwallRow obj_OfferwallRow) {
		return obj_OfferwallRow.topBackground;
	}

	public static String getBottomBackground(OfferwallRow obj_OfferwallRow) {
		return obj_OfferwallRow.bottomBackground;
	}

	public static ScreenDependendSize getRewardPadding(OfferwallRow obj_OfferwallRow) {
		return obj_OfferwallRow.rewardPadding;
	}
	// --------------------- Getter Setters End ---------------------
	
	/**
	 * Sets the Row view sizes and backgrounds as per screen size.
	 * 
	 * @param screenSize
	 */
	private void applyScreenSizes(DeviceScreenSize screenSize) {
		ScreenDependendSize.setScreensizes(screenSize, smallPadding, verticalPadding, iconSize, descriptionHeight, rewardBoxWidth, rewardBoxHeight, rewardPadding);
		
		// If the screen class matches none of these cases, both background names stay null.
		switch (screenSize.getScreenSize()) {
			case SMALL:
				topBackground = topBackgroundSmall;
				bottomBackground = bottomBackgroundSmall;
				break;
			case NORMAL:
			case LARGE:
			case EXTRA_LARGE:
				topBackground = topBackgroundLarge;
				bottomBackground = bottomBackgroundLarge;
				break;
		}
		
	}
	
	public ImageView getmParsedimage() { // returns the app icon view
		return iconView;
	}
	
	/**
	 * Creates the child views for the Row view - RewardBox, App Icon, Detail view
	 * 
	 * @param context
	 */
	private void createChildViews(Context context) {
		
		rewardBox = new OfferwallRewardBox(this, context);
		iconView = new CustomImageView(context);
		detailsView = new OfferwallRowDetails(this, context, null);
		
		// Sets the ID of the views
		rewardBox.setId(ID_REWARD_BOX);
		iconView.setId(ID_OFFER_ICON);
		detailsView.setId(ID_DESCRIPTION_LAYOUT);
				
		// A horizontal LinearLayout shows children in the order they are added: icon, then
		// details, then reward box.
		addView(iconView);
		addView(detailsView);		
		addView(rewardBox);
	}
	
	private void layoutChildren() {
		
		setWeightSum(totalWeight);
		
		//Creating params for reward box
		LinearLayout.LayoutParams rewardBoxParams = new LinearLayout.LayoutParams(rewardBoxWidth.size, rewardBoxHeight.size, 1.0f);
		rewardBox.setLayoutParams(rewardBoxParams);
		rewardBox.setPadding(0, 5, smallPadding.size, 5);
		
		//Creating params for image box
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iconSize.size, iconSize.size, 1.0f);
		
		iconView.setLayoutParams(imageParams);
		iconView.setPadding(smallPadding.size, 5, 0, 5);
		
		//Creating params for row details
		LinearLayout.LayoutParams detailViewParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 18.0f);
		detailsView.setLayoutParams(detailViewParams);
		detailsView.setPadding(smallPadding.size,verticalPadding.size,smallPadding.size,verticalPadding.size);
		setGravity(Gravity.CENTER_VERTICAL);
	}
	
	/**
	 * Sets the AppIcon image
	 * 
	 * @param appIconView
	 */
	public void setAppIconImageView(Drawable appIconView) {
		iconView.setBackgroundDrawable(appIconView);
	}
	
	/**
	 * Assigns the data of the Offer to the row's child views.
	 * @param qualifierdata
	 */
	public void settingListData(OfferBasic qualifierdata){
	
		TextView noOfquetions = OfferwallRowDetails.getDescriptionView(detailsView);
		noOfquetions.setText(qualifierdata.getShortConversionActionMessage());
		
		//Awarded Status
		double PurchasePrice=Double.parseDouble(qualifierdata.getPurchasePrice());

		if(PurchasePrice == 0) {
			OfferwallRewardBox.getPriceView(rewardBox).setText(PRICE_FREE);
		} else {
			OfferwallRewardBox.getPriceView(rewardBox).setText(PRICE_PAID);
		}
		
		TextView earningtext = OfferwallRewardBox.getAmountView(rewardBox);
		// If there are no currencies, the text is just "+".
		earningtext.setText("+" + getRewardAmountText(qualifierdata));

		//Qualifier Title
		String title = qualifierdata.getDisplayName();

		TextView offerlabel = OfferwallRowDetails.getTitleView(detailsView);
		offerlabel.setText(title);
		
		iconView.setImageFromInternet(qualifierdata.getSmallIconUrl());
	}
	
	/**
	 * Returns the amount to display
	 * 
	 * @param qualifierData
	 * @return
	 */
	private String getRewardAmountText(OfferBasic qualifierData) {
		
		int selectedCurrencyIndex = SelectedCurrencyManager.getInstance().getSelectedCurrencyIndex();
		
		// The globally selected index is applied to this offer's own list, so an offer with fewer
		// currencies than that index shows no amount.
		return qualifierData.getPublisherCurrencies().size() > 0 && qualifierData.getPublisherCurrencies().size() > selectedCurrencyIndex ? qualifierData.getPublisherCurrencies().get(selectedCurrencyIndex).getAmount() : "";
	}
	
	/**
	 * Releases the views within the Offer Row (RewardBox, detail view, Icon view).
	 */
	public void release() {
		
		//release reward box
		if(rewardBox != null) {
			OfferwallRewardBox.release(rewardBox);
		}
		
		//release detailsView
		if(detailsView != null){
			detailsView.release();
		}
		
		//release icon view
		if(iconView != null) {
			// Only the icon is set to null; the reward box and details keep their references after
			// release.
			iconView.release();
			iconView = null;
		}
		
		//finally remove all the views
		removeAllViews();
	}
	
}
