package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

/**
 * The Class OfferFull.
 */
public class OfferFull extends OfferBasic {

    /** The large icon url. */
    @SerializedName("LargeIconUrl") private String largeIconUrl;
  
    /**
     * Gets the large icon url of the offer.
     * @return String
     */
    public String getLargeIconUrl() {
        // This is the only field OfferFull adds to OfferBasic, read from the "LargeIconUrl" key.
        return largeIconUrl;
    }

    /**
     * Sets the large icon url.
     * @param largeIconUrl the large icon Url
     */
    public void setLargeIconUrl(final String largeIconUrl) {
        this.largeIconUrl = largeIconUrl;
    }
}
