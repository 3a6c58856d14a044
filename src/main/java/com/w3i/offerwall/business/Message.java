package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

/**
 * The Class Message.
 */
public class Message {
	
	/** Creates an empty message. */
	public Message() { }
	
	/** The Object ReferenceName. */
	@SerializedName("ReferenceName") private String referenceName = null;
	
	/** The Message DisplayName. */
	@SerializedName("DisplayName") private String displayName = null;
	
	/** The Message DisplayText. */
	@SerializedName("DisplayText") private String displayText = null;
	
	/** 
	 * Gets the messages ReferenceName.
	 * @return the messages ReferenceName
	 */
	public String getReferenceName() {
	    // All fields start null and stay null for any key the server omits.
	    return referenceName;
	}
	
	/** 
	 * Sets the messages ReferenceName.
	 * @param referenceName the new messages ReferenceName
	 */
	public void setReferenceName(final String referenceName) {
	    this.referenceName = referenceName;
	}
	
	/** 
	 * Gets the messages DisplayName.
	 * @return the messages DisplayName
	 */
	public String getDisplayName() {
	    return displayName;
	}
	
	/** 
	 * Sets the messages DisplayName.
	 * @param displayName the new messages name
	 */
	public void setDisplayName(final String displayName) {
	    this.displayName = displayName;
	}
	
	/** 
	 * Sets the messages DisplayText.
	 * @param displayText the new messages DisplayText
	 */
	public void setDisplayText(final String displayText) {
	    this.displayText = displayText;
	}
	
	/** 
	 * Gets the messages DisplayText.
	 * @return the messages DisplayText
	 */
	public String getDisplayText() {
	    return displayText;
	}
}
