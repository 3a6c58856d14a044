package com.w3i.offerwall.communication.responses;

import com.google.gson.Gson;
import com.w3i.common.Log;
import com.w3i.common.Response;
import com.w3i.offerwall.business.CTAOfferClickResponseData;

/**
 * Reply to a CTAOfferClick request; its JSON body reads into CTAOfferClickResponseData.
 */
public class CTAOfferClickResponse extends Response {

    /**
     * Returns null when the body cannot be parsed into CTAOfferClickResponseData.
     */
    public CTAOfferClickResponseData getResponseObject() {
        CTAOfferClickResponseData responseObject = null;
        try {
            responseObject = new Gson().fromJson(this.getResponse(), CTAOfferClickResponseData.class);
        } catch (Exception e) {
            Log.d("Cannot parse CTAOfferClick json response");
        }
        return responseObject;
    }
}
