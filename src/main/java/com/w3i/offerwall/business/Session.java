/*
 * Numeric session id that request bodies nest under their "Session" key; a primitive long, so it
 * reads 0 when unset.
 */
package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

public class Session {

    @SerializedName("SessionId")
    private long sessionId;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long mSessionId) {
        this.sessionId = mSessionId;
    }
}
