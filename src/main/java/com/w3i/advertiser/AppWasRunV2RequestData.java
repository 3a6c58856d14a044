/*
 * Gson model for the second-version run request. Compared with the first version it sends the
 * hacked flag as a Boolean and adds an optional client IP. It also carries the store referral
 * parameters, grouped as a nested MarketReferralInputs object under "AndroidMarketReferralInputs".
 * Unset fields stay null and are left out of the JSON by Gson's default.
 */
package com.w3i.advertiser;

import com.google.gson.annotations.SerializedName;
import com.w3i.common.UDIDs;

import java.util.Map;

import unnamed.MarketReferralInputs;

public class AppWasRunV2RequestData {
    @SerializedName("UDIDs")
    private UDIDs udids;
    @SerializedName("AppId")
    private Integer appId;
    @SerializedName("ClientIp")
    private String clientIp;
    @SerializedName("IsHacked")
    private Boolean isHacked;
    @SerializedName("IsFirstRun")
    private Boolean isFirstRun;
    @SerializedName("AndroidMarketReferralInputs")
    private MarketReferralInputs referralInputs;

    
    /**
     * Each call builds a fresh referral object, replacing any earlier one, and copies five utm_
     * keys into it. A key missing from the map gives null for that field. For example,
     * {utm_source=a, utm_medium=b} fills source and medium and leaves term, content and campaign
     * null. The map itself must not be null, because get would throw.
     */
    public void setInputs(final Map<String, String> androidMarketInputs) {
        this.referralInputs = new MarketReferralInputs(this, null);
        this.referralInputs.setUtmSource(androidMarketInputs.get("utm_source"));
        this.referralInputs.setUtmMedium(androidMarketInputs.get("utm_medium"));
        this.referralInputs.setUtmTerm(androidMarketInputs.get("utm_term"));
        this.referralInputs.setUtmContent(androidMarketInputs.get("utm_content"));
        this.referralInputs.setUtmCampaign(androidMarketInputs.get("utm_campaign"));
    }

    public UDIDs getUdids() {
        return udids;
    }

    public void setUdids(final UDIDs udids) {
        // Same rule as the first-version model: a null collection is refused with an exception
        // instead of being sent.
        if (udids == null) {
            throw new NullPointerException("UDIDs must not be null");
        }
        this.udids = udids;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(final Integer appId) {
        this.appId = appId;
    }

    public String getClientIp() {
        return clientIp;
    }

    /**
     * AdvertiserJsonRequestManager never calls this, so in the bodies it builds the client IP
     * stays null and is omitted.
     */
    public void setClientIp(final String clientIp) {
        this.clientIp = clientIp;
    }

    public Boolean getIsHacked() {
        return isHacked;
    }

    public void setIsHacked(final Boolean isHacked) {
        this.isHacked = isHacked;
    }

    public Boolean getIsFirstRun() {
        return isFirstRun;
    }

    public void setIsFirstRun(final Boolean isFirstRun) {
        this.isFirstRun = isFirstRun;
    }
}
