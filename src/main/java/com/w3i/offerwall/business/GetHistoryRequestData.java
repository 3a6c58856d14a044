package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

/**
 * Paging and sort request; the boxed Integers are null when unset and are then left out of the
 * JSON.
 */
public class GetHistoryRequestData {
	
	/** The Session. */
	@SerializedName("Session") private Session session;
	
	/** The OfferIndexStart. */
	@SerializedName("OfferIndexStart") private Integer offerIndexStart;

	/** The OfferIndexStop. */
	@SerializedName("OfferIndexStop") private Integer offerIndexStop;
	
	/** The SortColumn. */
	@SerializedName("SortColumn") private Integer sortColumn;
	
	/** The SortDirection. */
	@SerializedName("SortDirection") private Integer sortDirection;

	/**
	 * Gets the applications session.
	 * @return the applications session
	 */
	public Session getSession() {
		return session;
	}

	/** Sets the applications session.
	 * @param session the applications session to set
	 */
	public void setSession(final Session session) {
		this.session = session;
	}

	/** 
	 * Gets the OfferIndexStart.
	 * @return the OfferIndexStart
	 */
	public Integer getOfferIndexStart() {
		// The index bounds are passed through unchanged; nothing here checks that start is not
		// greater than stop.
		return offerIndexStart;
	}

	/**
	 * Sets the OfferIndexStart.
	 * @param offerIndexStart the OfferIndexStart to set
	 */
	public void setOfferIndexStart(final Integer offerIndexStart) {
		this.offerIndexStart = offerIndexStart;
	}
	
	/** 
	 * Gets the OfferIndexStop.
	 * @return the OfferIndexStop
	 */
	public Integer getOfferIndexStop() {
		return offerIndexStop;
	}

	/**
	 * Sets the OfferIndexStop.
	 * @param offerIndexStop the OfferIndexStop to set
	 */
	public void setOfferIndexStop(final Integer offerIndexStop) {
		this.offerIndexStop = offerIndexStop;
	}
	
	/** 
	 * Gets the SortColumn.
	 * @return the SortColumn
	 */
	public Integer getSortColumn() {
		// The sort codes are raw integers whose meaning is set by the server.
		return sortColumn;
	}

	/**
	 * Sets the SortColumn.
	 * @param sortColumn the SortColumn to set
	 */
	public void setSortColumn(final Integer sortColumn) {
		this.sortColumn = sortColumn;
	}
	
	/** 
	 * Gets the SortDirection.
	 * @return the SortDirection
	 */
	public Integer getSortDirection() {
		return sortDirection;
	}

	/**
	 * Sets the SortDirection.
	 * @param sortDirection the SortDirection to set
	 */
	public void setSortDirection(final Integer sortDirection) {
		this.sortDirection = sortDirection;
	}
}
