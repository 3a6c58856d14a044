package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The Class GetDeviceBalanceResponseData.
 */
public class GetDeviceBalanceResponseData {

	/** The violations. */
	@SerializedName("Violations") private ArrayList<Violation> violations = 
		null;
	/** The messages. */
	@SerializedName("Messages") private ArrayList<Message> messages = null;
	
	/** The Balance Date Time. */
	@SerializedName("BalanceDateTime") private String balanceDateTime = null;

	/** The list of Balances. */
	@SerializedName("Balances") private ArrayList<Balance> balances = null;	
	
	/**
	 * Gets the violations.
	 * @return the list of Violations
	 */
	public ArrayList<Violation> getViolations() {
		// Null when the "Violations" key is absent; callers must check for null before iterating.
		return violations;
	}
	
	/**
	 * Sets the violations.
	 * @param violations the list of Violations
	 */
	public void setViolations(final ArrayList<Violation> violations) {
		this.violations = violations;
	}
	
	/**
	 * Gets the messages.
	 * @return the list of messages
	 */
	public ArrayList<Message> getMessages() {
		return messages;
	}
	
	/**
	 * Sets the messages.
	 * @param messages the list of messages
	 */
	public void setMessages(final ArrayList<Message> messages) {
		this.messages = messages;
	}	
	
	/**
	 * Sets the BalanceDateTime.
	 * @param balanceDateTime the balanceDateTime
	 */
	public void setBalanceDateTime(final String balanceDateTime) {
		this.balanceDateTime = balanceDateTime;
	}		

	/**
	 * Gets the Balance Date Time.
	 * @return the balance Date Time
	 */
	public String getBalanceDateTime() {
		// The raw string from the server; it can be stored and sent later as a request timestamp.
		return balanceDateTime;
	}	
	
	/**
	 * Sets the Balances.
	 * @param balances the list of balances
	 */
	public void setBalances(final ArrayList<Balance> balances) {
		this.balances = balances;
	}	
	
	/**
	 * Gets the Balances.
	 * @return the balances
	 */
	public ArrayList<Balance> getBalances() {
		// Null when the "Balances" key is missing; each entry keeps its amount as a string.
		return balances;
	}	
}
