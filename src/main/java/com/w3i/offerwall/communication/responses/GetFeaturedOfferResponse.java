package com.w3i.offerwall.communication.responses;

import com.google.gson.Gson;
import com.w3i.common.Log;
import com.w3i.common.Response;
import com.w3i.offerwall.business.GetFeaturedOfferResponseData;

/**
 * Reply to a GetFeaturedOffer request; its JSON body reads into GetFeaturedOfferResponseData.
 */
public class GetFeaturedOfferResponse extends Response {

    /**
     * Returns null when the body cannot be parsed into GetFeaturedOfferResponseData.
     */
    public GetFeaturedOfferResponseData getResponseObject() {
        GetFeaturedOfferResponseData responseObject = null;
        try {
            responseObject = new Gson().fromJson(this.getResponse(), GetFeaturedOfferResponseData.class);
        } catch (Exception e) {
            Log.d("Cannot parse GetFeaturedOffer json response");
        }
        return responseObject;
    }
}
