package com.w3i.offerwall.communication.responses;

import com.google.gson.Gson;
import com.w3i.common.Log;
import com.w3i.common.Response;
import com.w3i.offerwall.business.SessionResponseData;

/**
 * Reply to a CreateSession request; its JSON body reads into SessionResponseData.
 */
public class CreateSessionResponse extends Response {

    /**
     * Returns null when the body cannot be parsed into SessionResponseData.
     */
    public SessionResponseData getResponseObject() {
        SessionResponseData responseObject = null;
        try {
            responseObject = new Gson().fromJson(this.getResponse(), SessionResponseData.class);
        } catch (Exception e) {
            Log.d("Cannot parse CreateSession json response");
        }
        return responseObject;
    }
}
