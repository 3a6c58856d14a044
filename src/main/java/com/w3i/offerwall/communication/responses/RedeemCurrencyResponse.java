package com.w3i.offerwall.communication.responses;

import com.google.gson.Gson;
import com.w3i.common.Log;
import com.w3i.common.Response;
import com.w3i.offerwall.business.RedeemDeviceBalanceResponseData;

/**
 * Reply to a RedeemCurrency request; its JSON body reads into RedeemDeviceBalanceResponseData.
 */
public class RedeemCurrencyResponse extends Response {

    /**
     * Returns null when the body cannot be parsed into RedeemDeviceBalanceResponseData.
     */
    public RedeemDeviceBalanceResponseData getResponseObject() {
        RedeemDeviceBalanceResponseData responseObject = null;
        try {
            responseObject = new Gson().fromJson(this.getResponse(), RedeemDeviceBalanceResponseData.class);
        } catch (Exception e) {
            Log.d("Cannot parse RedeemCurrency json response");
        }
        return responseObject;
    }
}
