package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.w3i.offerwall.business.CTAOffer;
import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.custom.views.CustomImageView;

/**
 * <code>OfferLayout</code> provides a formated view for offers. It contains text
 * views for the title and description of the offer and an image for the offer's
 * icon. 
 *
 */
public class OfferLayout extends RelativeLayout {

	public static final int OFFER_MIN_HEIGHT = 150;
	public static final int ID_OFFER = 1000;
	public static final int ID_TITLE = 1001;
	public static final int ID_DESCRIPTION = 1002;
	public static final int ID_ICON = 1003;
	public static final int ICON_SIZE = 100;
	private CTAOffer ctaOffer;
	private OfferBasic basicOffer;
	private CustomImageView iconView = null;
	private TextView titleView = null;
	private TextView descriptionView = null;

	/**
	 * The order matters: configureViews dereferences the text views, so createViews must run
	 * first, and layoutTextViews relies on ID_TITLE, which configureViews assigns.
	 */
	public OfferLayout(Context context) {
		super(context);
		setUp();
		createViews(context);
		configureViews();
		layoutTextViews();
	}

	private void setUp() {

	}

	private void createViews(Context context) {

		titleView = new TextView(context);
		descriptionView = new TextView(context);
		this.addView(titleView);
		this.addView(descriptionView);

	}

	private void configureViews() {

		this.setId(OfferLayout.ID_OFFER);
		titleView.setId(OfferLayout.ID_TITLE);
		descriptionView.setId(OfferLayout.ID_DESCRIPTION);
		this.setClickable(true);
		// The title stays hidden until setOfferName supplies a name and makes it visible.
		titleView.setVisibility(View.GONE);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setShadowLayer(1, 0, -2, Color.BLACK);
		descriptionView.setTextSize(16);
		descriptionView.setTextColor(Color.WHITE);
		descriptionView.setShadowLayer(1, 0, -2, Color.BLACK);
		this.setMinimumHeight(OfferLayout.OFFER_MIN_HEIGHT);

	}

	private void layoutTextViews() {

		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleLp.setMargins(10, 5, 5, 5);
		titleView.setLayoutParams(titleLp);
		RelativeLayout.LayoutParams descrLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descrLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// This rule resolves against ID_TITLE, so the title view must carry that id when layout
		// runs.
		descrLp.addRule(RelativeLayout.BELOW, OfferLayout.ID_TITLE);
		descrLp.setMargins(10, 5, 5, 5);
		descriptionView.setLayoutParams(descrLp);
		
	}

	/**
	 * The icon is created lazily, on the first non-null icon only. It replaces both text layouts
	 * so the text sits right of the icon, and swaps their margins for padding.
	 */
	private void createIconView() {
		iconView = new CustomImageView(this.getContext());
		RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(
				OfferLayout.ICON_SIZE, OfferLayout.ICON_SIZE);
		iconLp.addRule(RelativeLayout.ALIGN_LEFT);
		iconView.setPadding(5, 10, 0, 5);
		iconView.setLayoutParams(iconLp);
		iconView.setId(OfferLayout.ID_ICON);
		// The icon is added after both text views, so it is always the third child.
		this.addView(iconView);
		iconView.setAdjustViewBounds(true);
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLp.addRule(RelativeLayout.RIGHT_OF, OfferLayout.ID_ICON);
		titleLp.addRule(RelativeLayout.ALIGN_TOP, OfferLayout.ID_ICON);
		titleView.setPadding(10, 5, 5, 5);
		titleView.setLayoutParams(titleLp);
		RelativeLayout.LayoutParams descrLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descrLp.addRule(RelativeLayout.RIGHT_OF, OfferLayout.ID_ICON);
		descrLp.addRule(RelativeLayout.BELOW, OfferLayout.ID_TITLE);
		descriptionView.setPadding(10, 5, 5, 5);
		descriptionView.setLayoutParams(descrLp);

	}
	
	/**
	 * Sets the Drawable to display the icon for the offer.
	 * 
	 * @param image
	 *            - <code>Drawable</code> representing the icon.
	 */
	public void setOfferIcon(Drawable image) {
		// A null drawable is ignored, and any icon already shown stays in place.
		if (image != null) {
			if (iconView == null)
				createIconView();
			iconView.setImageDrawable(image);
		}
	}

	/**
	 * Set the url of the image that should be displayed for the offer.
	 * 
	 * @param imageUrl
	 *            - <code>String</code> containing the url of the icon.
	 */
	public void setOfferIcon(String imageUrl) {
		// A null URL is ignored, and any icon already shown stays in place.
		if (imageUrl != null) {
			if (iconView == null)
				createIconView();
			iconView.setImageFromInternet(imageUrl);
		}
	}

	/**
	 * Sets the name of the offer.
	 * 
	 * @param name
	 *            - <code>String</code> containing the name of the offer.
	 */
	public void setOfferName(String name) {
		if (titleView != null) {
			titleView.setText(name);
			titleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the description of the offer.
	 * 
	 * @param description
	 *            - <code>String</code> containing the description of the
	 *            offer.
	 */
	public void setOfferDescription(String description) {
		if (descriptionView != null) {
			descriptionView.setText(description);
			descriptionView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Retrieves the <code>CTAOffer</code> object that this view represents
	 * offer.
	 * 
	 * @return A <code>CTAOffer</code> representing the offer.
	 */
	public CTAOffer getCTAOffer() {
		return ctaOffer;
	}

	/**
	 * Retrieves the <code>OfferBasic</code> object that this view represents
	 * offer.
	 * 
	 * @return A <code>OfferBasic</code> representing the offer.
	 */
	public OfferBasic getBasicOffer() {
		return basicOffer;
	}

	/**
	 * Sets the <code>CTAOffer</code> object that this view represents. This
	 * method also sets the basic information on the layout as well.
	 * 
	 * @param ctaOffer <code>CTAOffer</code> representing the offer
	 */
	public void setOffer(CTAOffer ctaOffer) {

		// A null offer is ignored. The earlier offer and its texts remain.
		if (ctaOffer != null) {
			this.ctaOffer = ctaOffer;
			setOfferDescription(ctaOffer.getShortMessage());
			setOfferName(ctaOffer.getDisplayName());

			// The icon URL takes precedence. The bundled drawable is used only when no URL exists.
			if (ctaOffer.getSmallIconUrl() != null) {
				setOfferIcon(ctaOffer.getSmallIconUrl());
			} else {
				setOfferIcon(ctaOffer.getSmallIconDrawable());
			}

		}

	}

	/**
	 * Sets the <code>OfferBasic</code> object that this view represents. This
	 * method also sets the basic information on the layout as well.
	 * 
	 * @param offer <code>OfferBasic</code> representing the offer
	 */
	public void setOffer(OfferBasic offer) {

		// A null offer is ignored. The earlier offer and its texts remain.
		if (offer != null) {
			this.basicOffer = offer;
			setOfferDescription(offer.getShortConversionActionMessage());
			setOfferName(offer.getDisplayName());

			// Without a URL the icon is left unchanged, because OfferBasic has no drawable
			// fallback here.
			if (offer.getSmallIconUrl() != null) {
				setOfferIcon(offer.getSmallIconUrl());
			}

		}

	}
	
	/**
	 * The icon drawable is cleared before all children are removed. Setters called afterwards
	 * still update the detached views.
	 */
	public void release() {
		if (this.iconView != null) {
			iconView.setImageDrawable(null);
		}
		this.removeAllViews();
	}

}
