package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

/**
 * The Class Balance.
 */
public class Balance {
	
	/** Creates an empty balance. */
	public Balance() { }

	/** The Id. */
	@SerializedName("Id") private String id = null;
	
	/** The Display Name. */
	@SerializedName("DisplayName") private String displayName = null; 
	
	/** The external currency Id. */
	@SerializedName("ExternalCurrencyId") private String externalCurrencyId = null; 
	
	/** The Amount. */
	@SerializedName("Amount") private String amount = null; 	
	
	/** Gets the id.
	 * @return the id */
	public String getId() {
		// Null until Gson fills it from the "Id" key or a setter runs, so callers must handle
		// null.
		return id;
	}

	/** Sets the id.
	 * @param id the new id */
	public void setId(String id) {
		this.id = id;
	}

	/** Gets the display name.
	 * @return the display name */
	public String getDisplayName() {
		return displayName;
	}

	/** Sets the display name.
	 * @param displayName the new display name */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/** Gets the external currency id.
	 * @return the external currency id */
	public String getExternalCurrencyId() {
		return externalCurrencyId;
	}

	/** Sets the external currency id.
	 * @param externalCurrencyId the new external currency id */
	public void setExternalCurrencyId(String externalCurrencyId) {
		this.externalCurrencyId = externalCurrencyId;
	}

	/** Gets the amount.
	 * @return the amount */
	public String getAmount() {
		// The amount is kept as the raw JSON string and is not parsed here, so any number
		// formatting is the caller's job.
		return amount;
	}

	/** Sets the amount.
	 * @param amount the new amount */
	public void setAmount(String amount) {
		this.amount = amount;
	}

}
