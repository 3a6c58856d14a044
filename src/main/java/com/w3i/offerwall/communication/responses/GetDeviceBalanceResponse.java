package com.w3i.offerwall.communication.responses;

import com.google.gson.Gson;
import com.w3i.common.Log;
import com.w3i.common.Response;
import com.w3i.offerwall.business.GetDeviceBalanceResponseData;

/**
 * Reply to a GetDeviceBalance request; its JSON body reads into GetDeviceBalanceResponseData.
 */
public class GetDeviceBalanceResponse extends Response {

    /**
     * Returns null when the body cannot be parsed into GetDeviceBalanceResponseData.
     */
    public GetDeviceBalanceResponseData getResponseObject() {
        GetDeviceBalanceResponseData responseObject = null;
        try {
            responseObject = new Gson().fromJson(this.getResponse(), GetDeviceBalanceResponseData.class);
        } catch (Exception e) {
            Log.d("Cannot parse GetDeviceBalance json response");
        }
        return responseObject;
    }
}
