package com.w3i.offerwall.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.w3i.common.Log;
import com.w3i.offerwall.business.PublisherCurrency;
import com.w3i.offerwall.enums.SortOrder;
import com.w3i.offerwall.manager.ImageService;
import com.w3i.offerwall.manager.SelectedCurrencyManager;

import java.util.List;

import unnamed.CurrencyAdapter;
import unnamed.SortOrderAdapter;

/**
 * VIEW
 * 
 * This class is a view. Creates and maintains the Sorting bar view. Contains
 * two spinners for currencies and sort order. Invoke listeners of the injected
 * "SortByListener" when an item is selected.
 * 
 */
public class SortingBar extends RelativeLayout {
	private CurrencyAdapter currencyAdapter;
	private Spinner currencySpinner;
	private Spinner sortSpinner;
	/**
	 * Counts sort-spinner selection events. The first one is fired by the spinner itself when its
	 * adapter is attached.
	 */
	int selectionCount = 0;

	SortByListener listener;

	public SortingBar(Context context, SortByListener listener) {
		super(context);
		// save listener.
		this.listener = listener;

		initViews(context);

		/**
		 * Sort Order Spinner selection change listener.
		 */
		sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// the first selection comes from the initial setup and is not reported.
				if (SortingBar.this.listener != null && selectionCount > 0) {
					SortingBar.this.listener.onSortSelectionChange(position);
				}
				selectionCount++;
			}

			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});

		/**
		 * Currency Spinner selection change listener.
		 */
		currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// store selected currency.
				SelectedCurrencyManager.getInstance().setSelectedCurrencyIndex(position);
				if (SortingBar.this.listener != null) {
					SortingBar.this.listener.onCurrencyChange(position);
				}
			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
	}

	/**
	 * This fires the currency listener, which also writes the index back to
	 * SelectedCurrencyManager.
	 */
	public void setSelectedCurrencyIndex(int index) {
		currencySpinner.setSelection(index);
	}

	/**
	 * the currency values can be changed during app life-cycle. when a currency
	 * is changed, the adapter should be notified.
	 */
	public void notifyCurrenciesChanged() {
		// Only refreshes when the adapter already has a currency list. Errors are logged and
		// swallowed so a refresh failure does not end the UI.
		try {
			if (CurrencyAdapter.getCurrencies(currencyAdapter) != null) {
				CurrencyAdapter.setCurrencies(currencyAdapter, SelectedCurrencyManager.getInstance().getCurrencies());
				currencyAdapter.notifyDataSetChanged();
				// make sure correct currency is selected.
				setSelectedCurrencyIndex(SelectedCurrencyManager.getInstance().getSelectedCurrencyIndex());
			}
		} catch (Exception ex) {
			Log.d("SortingBar: Unexpected exception caught in notifyCurrenciesChanged().");
			ex.printStackTrace();
		}
	}

	/**
	 * When there are no currencies, one entry with an empty display name is appended so the
	 * spinner has an item to show. That entry is added to the list returned by
	 * SelectedCurrencyManager.
	 */
	public void setCurrencyAdapter(Context context) {
		// create the adapters.
		List<PublisherCurrency> currenciesArr = SelectedCurrencyManager.getInstance().getCurrencies();

		if (currenciesArr.size() == 0) {
			PublisherCurrency pc = new PublisherCurrency();
			pc.setDisplayName("");
			currenciesArr.add(pc);
		}

		currencyAdapter = new CurrencyAdapter(this, context, currenciesArr);
		currencySpinner.setAdapter(currencyAdapter);
	}

	/**
	 * Builds two vertical columns, a label above each spinner: sort on the left and currency on
	 * the right. Both sit in one horizontal container and share width through weight 1.
	 */
	private void initViews(Context context) {
		// image service.
		ImageService imageService = new ImageService();

		// background
		setBackgroundDrawable(imageService.getDrawableImage(context, "sort_bg_landscape_high.png"));

		// create the spinners.
		sortSpinner = new Spinner(context);
		sortSpinner.setId(1000);

		currencySpinner = new Spinner(context);
		currencySpinner.setId(1001);

		// set the selections adapter for sort "spinner".
		SortOrder[] sortorderArr = SortOrder.values();

		sortSpinner.setId(3004);

		sortOrderAdapter = new SortOrderAdapter(this, context, sortorderArr);
		sortSpinner.setAdapter(sortOrderAdapter);

		sortSpinner.setBackgroundDrawable(imageService.getDrawableImage(context, "select_box_landscape_high.png"));
		currencySpinner.setBackgroundDrawable(imageService.getDrawableImage(context, "select_box_landscape_high.png"));

		// Currency "Spinner".

		// create the adapters.
		List<PublisherCurrency> currenciesArr = SelectedCurrencyManager.getInstance().getCurrencies();

		currencyAdapter = new CurrencyAdapter(this, context, currenciesArr);

		// set the selections adapter for "Spinner".
		setCurrencyAdapter(context);

		// create "outer container"
		outerContainer = new LinearLayout(context);
		LinearLayout.LayoutParams outerContainerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		outerContainer.setLayoutParams(outerContainerParams);
		// set orientation->horizontal.
		outerContainer.setOrientation(LinearLayout.HORIZONTAL);

		// create sorting container.
		sortContainer = new LinearLayout(context);
		// layout params for sortContainer.
		LinearLayout.LayoutParams sortContainerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
		sortContainerParams.setMargins(5, 0, 5, 5);
		// set orientation->vertical.
		sortContainer.setOrientation(LinearLayout.VERTICAL);
		sortContainer.setId(2000);
		// set layout params.
		sortContainer.setLayoutParams(sortContainerParams);

		sortLabel = new TextView(context);
		LayoutParams sortLabelParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		sortLabelParams.addRule(ABOVE, 1000);

		sortLabel.setText("Sort By");
		sortLabel.setTextColor(Color.BLACK);
		sortLabel.setTextSize(10);

		sortLabel.setLayoutParams(sortLabelParams);

		sortContainer.addView(sortLabel);
		sortContainer.addView(sortSpinner);

		// create currency container.
		currencyContainer = new LinearLayout(context);
		// layout params for currencyContainer.
		LinearLayout.LayoutParams currencyContainerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
		currencyContainerParams.setMargins(5, 0, 5, 5);
		// set orientation->vertical.
		currencyContainer.setOrientation(LinearLayout.VERTICAL);
		currencyContainer.setId(2001);
		// set layout params.
		currencyContainer.setLayoutParams(sortContainerParams);

		currencyLabel = new TextView(context);
		LayoutParams currencyLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		currencyLabelParams.addRule(ABOVE, 1001);

		currencyLabel.setText("Currency Type");
		currencyLabel.setTextColor(Color.BLACK);
		currencyLabel.setTextSize(10);
		currencyLabel.setLayoutParams(currencyLabelParams);

		currencyContainer.addView(currencyLabel);
		currencyContainer.addView(currencySpinner);

		// Put both "inner containers" to a outer container.
		outerContainer.addView(sortContainer);
		outerContainer.addView(currencyContainer);

		// add the container.
		addView(outerContainer);
	}

	/**
	 * Release all resources maintained by this class.
	 */
	public void release() {
		// Listeners are removed before the adapters are cleared, so detaching the adapters does
		// not report selections. Each part is null-checked and nulled, so a second release does
		// nothing.
		try {

			// Release the "Spinner"
			if (sortSpinner != null) {
				sortSpinner.setOnItemSelectedListener(null);
				sortSpinner.setAdapter(null);
				sortSpinner.setBackgroundDrawable(null);
				sortSpinner = null;
			}

			// Release the "currencySpinner"
			if (currencySpinner != null) {
				currencySpinner.setOnItemSelectedListener(null);
				currencySpinner.setAdapter(null);
				currencySpinner.setBackgroundDrawable(null);
				currencySpinner = null;
			}

			// currency adapter
			if (currencyAdapter != null) {
				currencyAdapter.release();
				currencyAdapter = null;
			}

			// sort order adapter
			if (sortOrderAdapter != null) {
				sortOrderAdapter.release();
				sortOrderAdapter = null;
			}

			// remove everything from outer container.
			if (outerContainer != null) {
				outerContainer.removeAllViews();
				outerContainer = null;
			}

			// remove everything from currency container.
			if (currencyContainer != null) {
				currencyContainer.removeAllViews();
				currencyContainer = null;
			}

			// remove everything from sort container.
			if (sortContainer != null) {
				sortContainer.removeAllViews();
				sortContainer = null;
			}

			// release the background.
			setBackgroundDrawable(null);

			// release the view.
			removeAllViews();

		} catch (Exception ex) {
			Log.d("SortingBar: Unexpected exception caught while releasing.");
			ex.printStackTrace();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * @return the currently selected sort order.
	 */
	public SortOrder getSelectedSortOrder() {
		// The sort adapter is built from SortOrder.values(), so the selected item is a SortOrder.
		// This fails if called after release, because sortSpinner is then null.
		return (SortOrder) sortSpinner.getSelectedItem();
	}

	private LinearLayout currencyContainer = null;
	private LinearLayout outerContainer = null;
	private LinearLayout sortContainer = null;
	private TextView currencyLabel = null;
	private TextView sortLabel = null;
	private SortOrderAdapter sortOrderAdapter = null;
}
