package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

/**
 * The Class EndSessionRequestData.
 */
public class EndSessionRequestData {

    /** The session id. */
    @SerializedName("SID") private Long sessionId;

    /**
     * Gets the sessionID.
     * @return the sessionID
     */
    public Long getSessionID() {
        // Serialized under the short key "SID", not "SessionId".
        return sessionId;
    }

    /**
     * Sets the sessionID.
     * @param sessionID the sessionID to set
     */
    public void setSessionID(final Long sessionID) {
        this.sessionId = sessionID;
    }
}
