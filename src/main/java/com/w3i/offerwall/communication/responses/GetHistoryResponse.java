package com.w3i.offerwall.communication.responses;

import com.google.gson.Gson;
import com.w3i.common.Log;
import com.w3i.common.Response;
import com.w3i.offerwall.business.DeviceHistoryResponseData;

/**
 * Reply to a GetHistory request; its JSON body reads into DeviceHistoryResponseData.
 */
public class GetHistoryResponse extends Response {

    /**
     * Returns null when the body cannot be parsed into DeviceHistoryResponseData.
     */
    public DeviceHistoryResponseData getResponseObject() {
        DeviceHistoryResponseData responseObject = null;
        try {
            responseObject = new Gson().fromJson(this.getResponse(), DeviceHistoryResponseData.class);
        } catch (Exception e) {
            Log.d("Cannot parse GetHistory json response");
        }
        return responseObject;
    }
}
