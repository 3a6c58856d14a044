package com.w3i.offerwall.business;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

/**
 * The Class CTAOffer.
 */
public class CTAOffer {

    /** The smallIcon Drawable. */
    private Drawable smallIconDrawable;
    
    /** The parentOfferId ID of the parent offer. */
    private Long parentOfferId;

    /** The OfferId. */
    @SerializedName("Id") private Long offerId;

    /** The DisplayName. */
    @SerializedName("DisplayName") private String displayName;

    /** SmallIconUrl of the offer. */
    @SerializedName("SmallIconUrl") private String smallIconUrl;

    /** LargeIconUrl of the offer. */
    @SerializedName("LargeIconUrl") private String largeIconUrl;

    /** The Purchase price. */
    @SerializedName("PurchasePrice") private Double purchasePrice;

    /**
     * The Short conversion action message.
     */
    @SerializedName("ShortConversionActionMessage") private String shortMessage;
    
    /**
     * Gets the small icon drawable.
     * @return the small icon drawable
     */
    public Drawable getSmallIconDrawable() {
        // This drawable is not mapped to JSON, so it is always null after deserialization until a
        // caller sets it.
        return smallIconDrawable;
    }

    /**
     * Sets the small icon drawable.
     * @param smallIcon the small icon drawable to set
     */
     public void setSmallIconDrawable(final Drawable smallIcon) {
        this.smallIconDrawable = smallIcon;
    }

    /**
     * Gets the parent offer id.
     * @return the parent offer id
     */
    public Long getParentOfferId() {
        // Not mapped to JSON, so it stays null until a caller copies the parent's id in, for
        // example before building a click request.
        return parentOfferId;
    }

    /**
     * Sets the parent offer id.
     * @param parentOfferId the new parent offer id
     */
    public void setParentOfferId(final Long parentOfferId) {
        this.parentOfferId = parentOfferId;
    }

    /**
     * Gets the offer id.
     * @return the offer id
     */
    public Long getOfferId() {
        // Boxed Long so a missing "Id" key stays null instead of becoming 0; unboxing a null here
        // throws.
        return offerId;
    }

    /**
     * Sets the offerId.
     * @param offerId the offerId
     */
    public void setOfferId(final Long offerId) {
        this.offerId = offerId;
    }

    /**
     * Gets the Displayname.
     * @return the Displayname
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the Displayname.
     * @param displayName the Displayname
     */
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    /**
     * Gets the SmallIconUrl.
     * @return the SmallIconUrl
     */
    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    /**
     * Sets the SmallIconUrl.
     * @param smallIconUrl the SmallIconUrl
     */
    public void setSmallIconUrl(final String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    /**
     * Gets the LargeIconUrl.
     * @return the LargeIconUrl
     */
    public String getLargeIconUrl() {
        return largeIconUrl;
    }

    /**
     * Sets the LargeIconUrl.
     * @param largeIconUrl the LargeIconUrl
     */
    public void setLargeIconUrl(final String largeIconUrl) {
        this.largeIconUrl = largeIconUrl;
    }

    /**
     * Gets the PurchasePrice.
     * @return the PurchasePrice
     */
    public Double getPurchasePrice() {
        // Boxed Double, so this is null when "PurchasePrice" is absent or JSON null.
        return purchasePrice;
    }

    /**
     * Sets the PurchasePrice.
     * @param purchasePrice the PurchasePrice
     */
    public void setPurchasePrice(final Double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    /**
     * Gets the shortConversionActionMessage.
     * @return the short Message
     */
    public String getShortMessage() {
        // The field maps to the JSON key "ShortConversionActionMessage" even though the accessor
        // is named shortMessage.
        return shortMessage;
    }

    /**
     * Sets the shortConversionActionMessage.
     * @param shortMessage the short Message
     */
    public void setShortMessage(final String shortMessage) {
        this.shortMessage = shortMessage;
    }

}
