package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

/**
 * The Class CTAOfferClickRequestData.
 */
public class CTAOfferClickRequestData {

    /**
     * The offerId -ID of the offer.
     */
    @SerializedName("OfferId") private Long offerId;
    
    /**
     * The parentOfferId -ID of the parent offer.
     */
    @SerializedName("ParentOfferId") private Long parentOfferId;
    
    /**
     * The session.
     */
    @SerializedName("Session") private Session session;

    /**
     * Gets the offerId.
     * @return the offerId
     */
    public Long getOfferId() {
        // Serialized as "OfferId"; a null value is left out of the JSON, since Gson skips nulls by
        // default.
        return offerId;
    }

    /**
     * Sets the offerId.
     * @param offerId the offerId
     */
    public void setOfferId(final Long offerId) {
        this.offerId = offerId;
    }
    
    /**
     * Gets the parentOfferId.
     * @return the parentOfferId
     */
    public Long getParentOfferId() {
        return parentOfferId;
    }

    /**
     * Sets the parentOfferId.
     * @param parentOfferId the parentOfferId
     */
    public void setParentOfferId(final Long parentOfferId) {
        this.parentOfferId = parentOfferId;
    }


    /**
     * Gets the session.
     * @return the session
     */
    public Session getSession() {
        // The session object is nested under the "Session" key as a JSON object, not flattened.
        return session;
    }

    /**
     * Sets the session.
     * @param session the session
     */
    public void setSession(final Session session) {
        this.session = session;
    }
}
