package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a balance query that carries the session and two timestamp strings.
 */
public class GetDeviceBalanceRequestData {

	/** The Session. */
	@SerializedName("Session") private Session session;	
	
	/**
	 * Timestamps are passed through as plain strings; this class does no parsing or format checks.
	 */
	@SerializedName("BalanceDateTime") private String balanceDateTime;	
	
	/**
	 * Sent next to "BalanceDateTime" so the request carries both the current and the previous
	 * timestamp.
	 */
	@SerializedName("PreviousBalanceDateTime") private String previousBalanceDateTime;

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
	 * Gets the balance date time.
	 * @return the balanceDateTime
	 */
	public String getBalanceDateTime() {
		return balanceDateTime;
	}

	/**
	 * Sets the balance date time.
	 * @param balanceDateTime the balance date time to set
	 */
	public void setBalanceDateTime(final String balanceDateTime) {
		this.balanceDateTime = balanceDateTime;
	}

	/**
	 * Gets the previous balance date time.
	 * @return the previous balance date time
	 */
	public String getPreviousBalanceDateTime() {
		return previousBalanceDateTime;
	}

	/**
	 * Sets the previous balance date time.
	 * @param previousBalanceDateTime the previous balance date time to set
	 */
	public void setPreviousBalanceDateTime(final String previousBalanceDateTime) {
		this.previousBalanceDateTime = previousBalanceDateTime;
	}

	
}
