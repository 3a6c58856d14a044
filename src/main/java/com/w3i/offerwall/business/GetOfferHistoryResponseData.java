package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

/**
 * The Class GetOfferHistoryResponseData. Represents attributes of a single offer history item.
 */
public class GetOfferHistoryResponseData {

    /** The id. */
    @SerializedName("Id") private String id;

    /** The displayName. */
    @SerializedName("DisplayName") private String displayName;

    /** The status. */
    @SerializedName("Status") private String status;

    /** The displayStatus. */
    @SerializedName("DisplayStatus") private String displayStatus;

    /** The clickDate. */
    @SerializedName("ClickDateUtc") private String clickDate;

    /** The shortDescription. */
    @SerializedName("ShortDesciption") private String shortDescription;

    /** The smallIconUrl. */
    @SerializedName("SmallIconUrl") private String smallIconUrl;

    /** The purchasePrice. */
    @SerializedName("PurchasePrice") private String purchasePrice;

    /** The device payout currency. */
    @SerializedName("DevicePayoutCurrency") private PublisherCurrency devicePayoutCurrency;

    /**
     * Gets the id.
     * @return the id
     */
    public String getId() {
        // The id is a string here, unlike OfferBasic, where it is a long.
        return id;
    }

    /**
     * Sets the id.
     * @param mId the new id
     */
    public void setId(final String mId) {
        this.id = mId;
    }

    /**
     * Gets the display name.
     * @return the display name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the display name.
     * @param mDisplayName the new display name
     */
    public void setDisplayName(final String mDisplayName) {
        this.displayName = mDisplayName;
    }

    /**
     * Gets the offer status.
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the offer status.
     * @param mStatus the new offer status
     */
    public void setStatus(final String mStatus) {
        this.status = mStatus;
    }

    /**
     * Gets the display status.
     * @return the display status
     */
    public String getDisplayStatus() {
        return displayStatus;
    }

    /**
     * Sets the display status.
     * @param mDisplayStatus the new display status
     */
    public void setDisplayStatus(final String mDisplayStatus) {
        this.displayStatus = mDisplayStatus;
    }

    /**
     * Gets the click date.
     * @return the click date
     */
    public String getClickDate() {
        return clickDate;
    }

    /**
     * Sets the click date.
     * @param mClickDate the new click date
     */
    public void setClickDate(final String mClickDate) {
        this.clickDate = mClickDate;
    }

    /**
     * Gets the short description.
     * @return the short description
     */
    public String getShortDescription() {
        // Mapped from the JSON key "ShortDesciption" exactly as spelled; changing the key changes
        // which property Gson reads.
        return shortDescription;
    }

    /**
     * Sets the short description.
     * @param mShortDescription the new short description
     */
    public void setShortDescription(final String mShortDescription) {
        this.shortDescription = mShortDescription;
    }

    /**
     * Gets the small icon url.
     * @return the small icon url
     */
    public String getsmallIconURL() {
        // Lower-case "s" accessor names do not affect Gson, which maps through the field and its
        // annotation.
        return smallIconUrl;
    }

    /**
     * Sets the small icon url.
     * @param mSmallIconURL the new small icon url
     */
    public void setsmallIconURL(final String mSmallIconURL) {
        this.smallIconUrl = mSmallIconURL;
    }

    /**
     * Gets the purchase price.
     * @return the purchase price
     */
    public String getpurchasePrice() {
        // The price is kept as a string, unlike CTAOffer, where it is a Double.
        return purchasePrice;
    }

    /**
     * Sets the purchase price.
     * @param mPurchasePrice the new purchase price
     */
    public void setpurchasePrice(final String mPurchasePrice) {
        this.purchasePrice = mPurchasePrice;
    }

    /**
     * Gets the device payout currency.
     * @return the device payout currency
     */
    public PublisherCurrency getDevicePayoutCurrency() {
        // A nested currency object that is null when "DevicePayoutCurrency" is absent.
        return devicePayoutCurrency;
    }

    /**
     * Sets the device payout currency.
     * @param mDevicePayoutCurrency the new device payout currency
     */
    public void setDevicePayoutCurrency(final PublisherCurrency mDevicePayoutCurrency) {
        this.devicePayoutCurrency = mDevicePayoutCurrency;
    }
}
