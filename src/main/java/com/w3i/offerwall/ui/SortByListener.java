package com.w3i.offerwall.ui;

/**
 * Told when the user picks another sort order or currency in the SortingBar.
 */
public interface SortByListener {

	void onSortSelectionChange(int selectedSortOrderIndex);

	void onCurrencyChange(int index);
}
