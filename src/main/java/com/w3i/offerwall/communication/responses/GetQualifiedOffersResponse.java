package com.w3i.offerwall.communication.responses;

import com.google.gson.Gson;
import com.w3i.common.Log;
import com.w3i.common.Response;
import com.w3i.offerwall.business.GetQualifiedOffersResponseData;

/**
 * Reply to a GetQualifiedOffers request; its JSON body reads into GetQualifiedOffersResponseData.
 */
public class GetQualifiedOffersResponse extends Response {

    /**
     * Returns null when the body cannot be parsed into GetQualifiedOffersResponseData.
     */
    public GetQualifiedOffersResponseData getResponseObject() {
        GetQualifiedOffersResponseData responseObject = null;
        try {
            responseObject = new Gson().fromJson(this.getResponse(), GetQualifiedOffersResponseData.class);
        } catch (Exception e) {
            Log.d("Cannot parse GetQualifiedOffers json response");
        }
        return responseObject;
    }
}
