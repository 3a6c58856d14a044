package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The Class OfferBasic. Represents attributes of a single basic offer item.
 */
public class OfferBasic {
    
    /** The id. */
    @SerializedName("Id") private long id;
    
    /** The display name. */
    @SerializedName("DisplayName") private String displayName; 
    
    /** The is featured. */
    @SerializedName("IsFeatured") private boolean isFeatured;
    
    /** The small icon url. */
    @SerializedName("SmallIconUrl") private String smallIconUrl;
    
    /** The purchase price. */
    @SerializedName("PurchasePrice") private String purchasePrice;
    
    /** The publisher payout amount. */
    @SerializedName("PublisherPayoutAmount") private String publisherPayoutAmount;
    
    /** The short conversion action message. */
    @SerializedName("ShortConversionActionMessage") private String shortConversionActionMessage;
    
    /** The full conversion action message. */
    @SerializedName("FullConversionActionMessage") private String fullConversionActionMessage = null;
    
    /** The publisher currencies. */
    @SerializedName("Currencies") private ArrayList<PublisherCurrency> publisherCurrencies;
    
    /** The index of the selected currency. */
    private int selectedCurrencyIndex = 0;
    
    
    /** 
     * Gets the selected currency index. 
     * @return selectedCurrencyIndex
     * */
    public int getSelectedCurrencyIndex() {
    	// Not mapped to JSON, so this is local UI state that starts at 0 after deserialization.
    	return this.selectedCurrencyIndex;
    }
    
    /** 
     * Sets the selected currency index. 
     * @param selectedCurrency the index of the selected currency
     * */
    public void setSelectedCurrencyIndex(final int selectedCurrency) {
    	// No bounds check here; getSelectedCurrency returns null for an out-of-range index.
    	this.selectedCurrencyIndex = selectedCurrency;
    }

    /**
     * Gets the id.
     * @return the id
     */
    public long getId() {
        // A primitive long, so a missing "Id" reads as 0.
        return this.id;
    }
    
    /**
     * Sets the id.
     * @param id the new id
     */
    public void setId(final long id) {
        this.id = id;
    }
    
    /**
     * Gets the display name.
     * @return the display name
     */
    public String getDisplayName() {
        return this.displayName;
    }
    
    /**
     * Sets the display name.
     * @param displayName the new display name
     */
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }
    
    /**
     * Checks if is featured.
     * @return true, if is featured
     */
    public boolean isFeatured() {
        return this.isFeatured;
    }
    
    /**
     * Sets the featured.
     * @param isFeatured the new featured
     */
    public void setFeatured(final boolean isFeatured) {
        this.isFeatured = isFeatured;
    }
    
    /**
     * Gets the small icon url.
     * @return the small icon url
     */
    public String getSmallIconUrl() {
        return this.smallIconUrl;
    }
    
    /**
     * Sets the small icon url.
     * @param smallIconUrl the small icon url to set
     */
    public void setSmallIconUrl(final String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }
    
    /**
     * Gets the purchase price.
     * @return the purchase price
     */
    public String getPurchasePrice() {
        return this.purchasePrice;
    }
    
    /**
     * Sets the purchase price.
     * @param purchasePrice the purchase price to set
     */
    public void setPurchasePrice(final String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }
    
    /**
     * Gets the publisher payout amount.
     * @return the publisher payout amount
     */
    public String getPublisherPayoutAmount() {
        return this.publisherPayoutAmount;
    }
    
    /**
     * Sets the publisher payout amount.
     * @param publisherPayoutAmount the new publisher payout amount
     */
    public void setPublisherPayoutAmount(final String publisherPayoutAmount) {
        this.publisherPayoutAmount = publisherPayoutAmount;
    }
    
    /**
     * Gets the short conversion action message.
     * @return the short conversion action message
     */
    public String getShortConversionActionMessage() {
        return this.shortConversionActionMessage;
    }
    
    /**
     * Sets the short conversion action message.
     * @param shortConversionActionMessage the new short conversion action message
     */
    public void setShortConversionActionMessage(final String shortConversionActionMessage) {
        this.shortConversionActionMessage = shortConversionActionMessage;
    }
    
    /**
     * Gets the full conversion action message.
     * @return the fullConversionActionMessage
     */
    public String getFullConversionActionMessage() {
        return this.fullConversionActionMessage;
    }
    
    /**
     * Sets the full conversion action message.
     * @param fullConversionActionMessage the new full conversion action message
     */
    public void setFullConversionActionMessage(
    		final String fullConversionActionMessage) {
        this.fullConversionActionMessage = fullConversionActionMessage;
    }
    
    /**
     * Gets the publisher currencies.
     * @return the publisherCurrencies
     */
    public ArrayList<PublisherCurrency> getPublisherCurrencies() {
        // Null when "Currencies" is absent; selectDefaultCurrency then leaves the index unchanged.
        return this.publisherCurrencies;
    }
    
    /**
     * Sets the publisher currencies.
     * @param publisherCurrencies the new publisher currencies
     */
    public void setPublisherCurrencies(
    		final ArrayList<PublisherCurrency> publisherCurrencies) {
        this.publisherCurrencies = publisherCurrencies;
    }
    
    /**
     * Selects the first default currency, or the first currency if none is default.
     */
    public void selectDefaultCurrency(){
    	// With a null list the index is left untouched rather than reset.
    	if(this.publisherCurrencies != null) {
			// The first currency flagged as default wins; for example, with flags [false, true,
			// true] the index becomes 1.
			for(int i=0; i<this.publisherCurrencies.size(); i++)
				if(this.publisherCurrencies.get(i).getIsDefault()) {
					this.selectedCurrencyIndex = i;
					return;
				}
			// No default was found, or the list is empty, so the index falls back to 0;
			// getSelectedCurrency returns null for an empty list.
			this.selectedCurrencyIndex = 0;
    	}
    }
    
    /**
     *  Gets the selected currency, or null if the selected index is out of range.
     */
    public PublisherCurrency getSelectedCurrency() {
    	// This guards a null list, a negative index and an index past the end; for example, size 2
    	// with index 2 returns null.
    	if(this.publisherCurrencies == null || this.publisherCurrencies.size() <= this.selectedCurrencyIndex || this.selectedCurrencyIndex < 0){
    		return null;
    	}
    	else
    		return this.publisherCurrencies.get(this.selectedCurrencyIndex);
    }
}
