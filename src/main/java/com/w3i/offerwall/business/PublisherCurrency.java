/*
 * Gson-mapped holder for one currency entry as the service sends it. Each field binds to a JSON
 * key through @SerializedName, so a Java field can be renamed freely, but changing an annotation
 * string changes the wire format.
 */
package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

public class PublisherCurrency {

    @SerializedName("Id")
    private String id;

    @SerializedName("ExternalCurrencyId")
    private String externalCurrencyId;

    @SerializedName("DisplayName")
    private String displayName;

    @SerializedName("DevicePayoutAmount")
    private String devicePayoutAmount;

    @SerializedName("IsDefault")
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String mId) {
        this.id = mId;
    }

    /**
     * Reads and writes ExternalCurrencyId, not Id; the accessor names do not match the JSON key.
     */
    public String getCurrencyId() {
        return externalCurrencyId;
    }

    public void setCurrencyId(String mCurrencyId) {
        this.externalCurrencyId = mCurrencyId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String mDisplayName) {
        this.displayName = mDisplayName;
    }

    /**
     * The payout stays the unparsed string from the JSON, so callers convert it themselves.
     */
    public String getAmount() {
        return devicePayoutAmount;
    }

    public void setAmount(String mAmount) {
        this.devicePayoutAmount = mAmount;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(final boolean mIsDefault) {
        this.isDefault = mIsDefault;
    }

}
