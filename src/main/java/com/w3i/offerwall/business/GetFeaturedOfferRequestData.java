package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

/**
 * The Class GetFeaturedOfferRequestData.
 */
public class GetFeaturedOfferRequestData {

	/** The session. */
	@SerializedName("Session") private Session session;

	/**
	 * Gets the session.
	 * @return the session
	 */
	public Session getSession() {
		// The only field of the featured-offer request, so a null session sends an empty object.
		return session;
	}

	/**
	 * Sets the session.
	 * @param session the session to set
	 */
	public void setSession(final Session session) {
		this.session = session;
	}
}
