/*
 * Holds the loaded offers inherited from ItemManager and the offer the user selected, as one
 * instance registered in ManagementService. Download parameters reuse the inherited range and add
 * a sort order. The currency helpers read the currencies of the first loaded offer.
 */
package com.w3i.offerwall.manager;

import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.business.PublisherCurrency;
import com.w3i.offerwall.enums.SortOrder;

import java.util.List;

/**
 * Use the OfferManager to manage data related to a list of offers.
 */
public class OfferManager extends ItemManager<OfferBasic> {

  // a private constructor
  private OfferManager() {};
  
  // Offer share key between Activities
  public final static String SELECTED_OFFER_INDEX = "SELECTED_OFFER_INDEX";

  // The currently selected offer
  private OfferBasic selectedOffer;
  
  // Public synchronized method to access the singleton
  public static synchronized OfferManager getInstance() {
    // Looks up the registered instance first and registers a new one only when none exists, so
    // after ManagementService.release a fresh, empty manager is made.
    OfferManager offerManager = ManagementService.getInstance().getOfferManager();
    if (offerManager == null) {
      offerManager = new OfferManager();
      ManagementService.getInstance().setOfferManager(offerManager);
    }
    return offerManager;
  }

  public OfferDownloadParams getDownloadParams(SortOrder sortDirection) {
    return new OfferDownloadParams(super.getDownloadParams(),sortDirection);
  }
  
  public String getIconUrl(int position) {
    OfferBasic offer = getItems().get(position);
    return offer.getSmallIconUrl();
  }
  
  /**
   * Needs at least one loaded offer, so check hasCurrencies first.
   */
  public List<PublisherCurrency> getOfferCurrencies()
  {
    return getItems().get(0).getPublisherCurrencies();
  }
  
  public int getNumberOfCurrencies()
  {
    if (!getItems().isEmpty()) {
      return getItems().get(0).getPublisherCurrencies().size();
    }
    else {
      return 0;
    }
  }
  
  /**
   * True whenever any offer is loaded, even if that offer lists no currencies.
   */
  public boolean hasCurrencies()
  {
    return ( !getItems().isEmpty() );
  }
  
  public OfferBasic getSelectedOffer() {
    return selectedOffer;
  }
  
  public void setSelectedOffer(OfferBasic offer) {
    selectedOffer = offer;
  }
}
