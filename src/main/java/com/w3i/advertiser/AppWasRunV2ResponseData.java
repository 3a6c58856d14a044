/*
 * Gson model for reading a run response: a numeric device id and a conversion URL, each left null
 * when its key is missing from the JSON.
 */
package com.w3i.advertiser;

import com.google.gson.annotations.SerializedName;

public class AppWasRunV2ResponseData {
    @SerializedName("W3iDeviceId")
    private Long deviceId;
    @SerializedName("MediaBuyConversionUrl")
    private String mediaBuyUrl;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getMediaBuyURL() {
        return mediaBuyUrl;
    }

    public void setMediaBuyURL(final String mediaBuyURL) {
        this.mediaBuyUrl = mediaBuyURL;
    }
}
