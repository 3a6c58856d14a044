package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The Class GetFeaturedOfferResponseData.
 */
public class GetFeaturedOfferResponseData {
	
	/** The violations. */
	@SerializedName("Violations") private ArrayList<Violation>violations = null;
	/** The messages. */
	@SerializedName("Messages") private ArrayList<Message> messages = null;
	/** The message box title. */
	@SerializedName("MessageBoxTitle") private String messageBoxTitle;
	/** The Message Box Description. */
	@SerializedName("MessageBoxDescription") private String messageBoxDescription;
	/** The full offer object. */
	@SerializedName("OfferFull") private OfferFull offerFull;
	
	/**
	 * Gets the violations.
	 * @return the violations
	 */
	public ArrayList<Violation> getViolations() {
		// Null when the "Violations" key is absent.
		return violations;
	}
	
	/**
	 * Sets the violations.
	 * @param violations the violations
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
	 * @param messages the messages
	 */
	public void setMessages(final ArrayList<Message> messages) {
		this.messages = messages;
	}

	/**
	 * Gets the message box title.
	 * @return the message Box Title
	 */
	public String getMessageBoxTitle() {
		// Title and description arrive as separate keys and may be absent independently.
		return messageBoxTitle;
	}
	
	/**
	 * Sets the Message Box Title.
	 * @param messageBoxTitle the messageBoxTitle
	 */
	public void setMessageBoxTitle(final String messageBoxTitle) {
		this.messageBoxTitle = messageBoxTitle;
	}
	
	/**
	 * Gets the MessageBox Description.
	 * @return the Message Box Description
	 */
	public String getMessageBoxDescription() {
		return messageBoxDescription;
	}
	
	/**
	 * Sets the MessageBox Description.
	 * @param messageBoxDescription the messageBoxDescription
	 */
	public void setMessageBoxDescription(final String messageBoxDescription) {
		this.messageBoxDescription = messageBoxDescription;
	}
	
	/**
	 * Gets the Offer Full object.
	 * @return the offer Full
	 */
	public OfferFull getOfferFull() {
		// Deserialized as OfferFull, so it also carries every OfferBasic field plus the large icon
		// URL.
		return offerFull;
	}
	
	/**
	 * Sets the OfferFull.
	 * @param offerFull the offerFull
	 */
	public void setOfferFull(final OfferFull offerFull) {
		this.offerFull = offerFull;
	}
}
