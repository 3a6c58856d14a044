package com.w3i.offerwall.manager;

import com.w3i.offerwall.business.PublisherCurrency;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the SelectedCurrencyManager to track the selected currency
 * throughout the activities directly.  This allows for quick and 
 * simple access without creating multiple layers of abstraction.
 * Simple pass by reference.
 *
 */
public class SelectedCurrencyManager{

  /**
   * Currencies start as an empty list and the selected index starts at 0.
   */
  private SelectedCurrencyManager() {};

  private List<PublisherCurrency> currencies = new ArrayList<PublisherCurrency>();

  private int selectedCurrencyIndex = 0;

  // Public synchronized method to access the singleton
  public static synchronized SelectedCurrencyManager getInstance() {
    // Kept in ManagementService so release() resets the currencies and selection.
    SelectedCurrencyManager sem = ManagementService.getInstance().getSelectedCurrencyManager();
    if (sem == null) {
      sem = new SelectedCurrencyManager();
      ManagementService.getInstance().setSelectedCurrencyManager(sem);
    }
    return sem;
  }
    
  /**
   * Allow the size of the currencies to be set and change based on the offer.
   * @param currencies currencies of the offer
   */
  public void setCurrencies( List<PublisherCurrency> currencies )
  {
    // The list is stored by reference, and the selected index is not reset, so it may point past
    // the end of a shorter list.
    this.currencies = currencies;
  }

  public List<PublisherCurrency> getCurrencies()
  {
    return this.currencies;
  }

  public int getSelectedCurrencyIndex()
  {
    return this.selectedCurrencyIndex;
  }

  /**
   * Throws if the index is outside the current list, including when the list is empty.
   */
  public PublisherCurrency getSelectedCurrency()
  {
    return currencies.get(selectedCurrencyIndex);
  }
  
  /**
   * Falls back to the first currency when none is marked default; throws on an empty list.
   */
  public PublisherCurrency getDefaultCurrency() {
    
    for ( PublisherCurrency currency : currencies ) {
      if ( currency.getIsDefault() ) {
        return currency;
      }
    }
    return currencies.get(0);
    
  }
   
  /**
   * Returns 0 both when the first currency is default and when none is, and also for an empty
   * list.
   */
  public int getDefaultCurrencyIndex() {
    
    for (int i=0; i < currencies.size(); ++i) {
      if ( currencies.get(i).getIsDefault() ) {
        return i;
      }
    }
    return 0;
    
  }
  
  public void setSelectedCurrencyIndex(int index)
  {
    this.selectedCurrencyIndex = index;
  }
  
  public PublisherCurrency getCurrencyAt(int index)
  {
    return currencies.get(index);
  }
  
}
