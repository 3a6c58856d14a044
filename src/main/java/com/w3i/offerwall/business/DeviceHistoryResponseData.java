package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The Class DeviceHistoryResponseData.
 */
public class DeviceHistoryResponseData {
	
	/** The violations. */
	@SerializedName("Violations") private ArrayList<Violation> violations = null;

	/** The Messages. */
	@SerializedName("Messages") private ArrayList<Message> messages = null;

	/** The count of total offers. */
	@SerializedName("TotalOfferCount") private int totalOfferCount;

	/** The arraylist of earnings. */
	@SerializedName("Earnings") private ArrayList<PublisherCurrency> earnings;   
	
	/** The arraylist of offer histories. */
	@SerializedName("Offers") private ArrayList<GetOfferHistoryResponseData> offerHistories;
	
	/**
	 * Gets the violations.
	 * @return the violations
	 */
	public ArrayList<Violation> getViolations() {
		// Null when the "Violations" key is absent from the response.
		return violations;
	}
	/**
	 * Sets the violations.
	 * @param violations the new violations
	 */
	public void setViolations(final ArrayList<Violation> violations) {
		this.violations = violations;
	}
	/**
	 * Gets the messages.
	 * @return the messages
	 */
	public ArrayList<Message> getMessages() {
		return messages;
	}
	/**
	 * Sets the messages.
	 * @param messages the new messages
	 */
	public void setMessages(final ArrayList<Message> messages) {
		this.messages = messages;
	}
	/**
	 * Gets the Total count of offers.
	 * @return the totalOfferCount
	 */
	public int getTotalOfferCount() {
		// A primitive int, so a missing "TotalOfferCount" reads as 0, not null.
		return totalOfferCount;
	}
	/**
	 * Sets the Total count of offers.
	 * @param totalOfferCount the new totalOfferCount
	 */
	public void setTotalOfferCount(final int totalOfferCount) {
		this.totalOfferCount = totalOfferCount;
	}
	/**
	 * Gets the earnings.
	 * @return the earnings
	 */
	public ArrayList<PublisherCurrency> getEarnings() {
		// Each earning reuses PublisherCurrency, the same type OfferBasic uses for its currencies.
		return earnings;
	}
	/**
	 * Sets the earnings.
	 * @param earnings the new earnings
	 */
	public void setEarnings(final ArrayList<PublisherCurrency> earnings) {
		this.earnings = earnings;
	}
	/**
	 * Gets the offerHistories.
	 * @return the offerHistories
	 */
	public ArrayList<GetOfferHistoryResponseData> getOfferHistories() {
		// Each entry is a single history item mapped from the "Offers" array.
		return offerHistories;
	}
	/**
	 * Sets the offerHistories.
	 * @param offerHistories the new offerHistories
	 */
	public void setOfferHistories(final ArrayList<GetOfferHistoryResponseData> offerHistories) {
		this.offerHistories = offerHistories;
	}	
}
