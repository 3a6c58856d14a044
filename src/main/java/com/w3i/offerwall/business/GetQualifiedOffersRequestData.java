package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

import unnamed.QualifiedOffersInputs;

/**
 * The Class GetQualifiedOffersRequestData.
 */
public class GetQualifiedOffersRequestData {
    
    /** The Session. */
    @SerializedName("Session") private Session session;
    
    /** The GetQualifiedOffersInputs. */
    @SerializedName("GetQualifiedOffersInputs") 
    private QualifiedOffersInputs qualifiedOffersInputs = new QualifiedOffersInputs(this, null);
    
    /**
     * Gets the applications session.
     * @return the applications session
     */
    public Session getSession() {
        // The session and the inputs are serialized as sibling keys "Session" and
        // "GetQualifiedOffersInputs".
        return session;
    }
    
    /** Sets the applications session.
     * @param session the applications session to set
     */
    public void setSession(final Session session) {
        this.session = session;
    }
    
    /**
     * Sets the qualified offers inputs.
     * @param offerIndexStart the index to start
     * @param offerIndexStop the index to stop
     * @param sortColumn the column to sort
     * @param sortDirection the sort direction
     */
    public void setGetQualifiedOffersInputs(final int offerIndexStart, 
    		final int offerIndexStop, final int sortColumn, final int sortDirection) {
		// The inputs object is created with the field, so these calls never see a null holder.
		this.qualifiedOffersInputs.setOfferIndexStart(offerIndexStart);
        this.qualifiedOffersInputs.setOfferIndexStop(offerIndexStop);
        this.qualifiedOffersInputs.setSortColumn(sortColumn);
        this.qualifiedOffersInputs.setSortDirection(sortDirection);
    }
}
