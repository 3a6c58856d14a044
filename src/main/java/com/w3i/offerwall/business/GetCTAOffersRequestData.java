package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

/**
 * The Class GetCTAOffersRequestData.
 */
public class GetCTAOffersRequestData {

    /**
     * The parameter session.
     * */
    @SerializedName("Session") private Session session;
    
    /**
     * The parameter ID of the offer.
     * */
    @SerializedName("OfferId") private Long offerId;
    
    /**
     * Gets the session.
     * @return the session
     */
    public Session getSession() {
        // Nested under "Session" along with "OfferId" in the same request body.
        return session;
    }

    /**
     * Sets the session.
     * @param session the session
     */
    public void setSession(final Session session) {
        this.session = session;
    }

    /**
     * Gets the offerId.
     * @return the offerId
     */
    public Long getOfferId() {
        return offerId;
    }

    /**
     * Sets the offerId.
     * @param offerId the offerId
     */
    public void setOfferId(final Long offerId) {
        this.offerId = offerId;
    }
}
