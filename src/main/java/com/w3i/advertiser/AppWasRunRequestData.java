/*
 * Gson model for the first-version run request. SerializedName supplies each JSON key, and boxed
 * fields that are never set stay null, which Gson leaves out of the output by default.
 */
package com.w3i.advertiser;

import com.google.gson.annotations.SerializedName;
import com.w3i.common.UDIDs;

public class AppWasRunRequestData {

    @SerializedName("UDIDs")
    private UDIDs    udids;
    @SerializedName("AppId")
    private Integer  appId;
    @SerializedName("IsFirstRun")
    private Boolean  isFirstRun;
    @SerializedName("IsHacked")
    private String   isHacked;

    public int getAppId() {
        // Auto-unboxing throws NullPointerException if setAppId was never called; isFirstRun
        // behaves the same way when setFirstRun was never called.
        return this.appId;
    }

    public void setAppId(final int appId) {
        this.appId = Integer.valueOf(appId);
    }

    public boolean isFirstRun() {
        return this.isFirstRun;
    }

    public void setFirstRun(final boolean isFirstRun) {
        this.isFirstRun = Boolean.valueOf(isFirstRun);
    }

    public String getIsHacked() {
        return this.isHacked;
    }

    public void setIsHacked(final String isHacked) {
        this.isHacked = isHacked;
    }

    public UDIDs getUdids() {
        return this.udids;
    }

    public void setUdids(final UDIDs udids) {
        // Rejecting null here makes a failed UDID collection surface as an exception in the body
        // builder.
        if (udids == null) {
            throw new NullPointerException("UDIDs must not be null");
        }

        this.udids = udids;
    }
}
