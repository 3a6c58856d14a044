/*
 * Request body for recording an offer click, holding the Session, the offer's numeric id and a
 * publisher currency id. Gson serializes these under the annotated JSON keys.
 */
package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

public class SaveOfferClickRequestData {

    @SerializedName("Session")
    private Session session;

    /**
     * Boxed Long, so an unset id stays null. Gson's default settings then omit the key rather than
     * send 0.
     */
    @SerializedName("OfferId")
    private Long offerId;

    @SerializedName("PublisherCurrencyId")
    private String publisherCurrencyId;

    /**
     * 
     * @return
     *     The session
     */
    public Session getSession() {
        return session;
    }

    /**
     * 
     * @param session
     *     The Session
     */
    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * 
     * @return
     *     The offerId
     */
    public Long getOfferId() {
        return offerId;
    }

    /**
     * 
     * @param offerId
     *     The OfferId
     */
    public void setOfferId(Long offerId) {
        this.offerId = offerId;
    }

    public String getPublisherCurrencyId() {
        return publisherCurrencyId;
    }

    public void setPublisherCurrencyId(String mPublisherCurrencyId) {
        this.publisherCurrencyId = mPublisherCurrencyId;
    }

}
