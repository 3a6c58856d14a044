package com.w3i.offerwall.communication.responses;

import com.google.gson.Gson;
import com.w3i.common.Log;
import com.w3i.common.Response;
import com.w3i.offerwall.business.GetCTAOffersResponseData;

/**
 * Reply to a GetCTAOffers request; its JSON body reads into GetCTAOffersResponseData.
 */
public class GetCTAOffersResponse extends Response {

    /**
     * Returns null when the body cannot be parsed into GetCTAOffersResponseData.
     */
    public GetCTAOffersResponseData getResponseObject() {
        GetCTAOffersResponseData responseObject = null;
        try {
            responseObject = new Gson().fromJson(this.getResponse(), GetCTAOffersResponseData.class);
        } catch (Exception e) {
            Log.d("Cannot parse GetCTAOffers json response");
        }
        return responseObject;
    }
}
