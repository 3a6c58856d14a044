package com.w3i.offerwall.communication.responses;

import com.google.gson.Gson;
import com.w3i.common.Log;
import com.w3i.common.Response;
import com.w3i.offerwall.business.SaveOfferClickResponseData;

/**
 * Reply to a SaveOfferClick request; its JSON body reads into SaveOfferClickResponseData.
 */
public class SaveOfferClickResponse extends Response {

    /**
     * Returns null when the body cannot be parsed into SaveOfferClickResponseData.
     */
    public SaveOfferClickResponseData getResponseObject() {
        SaveOfferClickResponseData responseObject = null;
        try {
            responseObject = new Gson().fromJson(this.getResponse(), SaveOfferClickResponseData.class);
        } catch (Exception e) {
            Log.d("Cannot parse SaveOfferClick json response");
        }
        return responseObject;
    }
}
