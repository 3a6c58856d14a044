/*
 * Turns the raw AppWasRunV2 response body into an AppWasRunV2ResponseData object using Gson.
 */
package com.w3i.advertiser.communication;

import com.google.gson.Gson;
import com.w3i.advertiser.AppWasRunV2ResponseData;
import com.w3i.common.Log;
import com.w3i.common.Response;

public class AppWasRunV2Response extends Response {

    public AppWasRunV2ResponseData getResponseObject() {
    	AppWasRunV2ResponseData responseObject = null;
    	// Any parsing failure is logged and yields null, so callers must handle a null result.
    	try {

	    	Gson gson = new Gson();
	    	
	    	responseObject = gson.fromJson(this.getResponse(), AppWasRunV2ResponseData.class);
	    	
    	} catch (Exception e) {
    		e.printStackTrace();
    		Log.d("Cannot parse AppWasRunV2 json response");
        }
        return responseObject;
    }
            
}
