package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

/**
 * The Class LogItem.
 */
public class LogItem {

    /** The reference name. */
    @SerializedName("ReferenceName") private String referenceName;

    /** The display name. */
    @SerializedName("DisplayName") private String displayName;

    /** The display text. */
    @SerializedName("DisplayText") private String displayText;

    /**
     * Gets the reference name.
     * @return the reference name
     */
    public String getReferenceName() {
        // The same three keys as Message; the two classes are separate but have the same JSON
        // shape.
        return referenceName;
    }

    /**
     * Sets the reference name.
     * @param referenceName the new reference name
     */
    public void setReferenceName(final String referenceName) {
        this.referenceName = referenceName;
    }

    /**
     * Gets the display name.
     * @return the display name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the display name.
     * @param displayName the new display name
     */
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    /**
     * Gets the display text.
     * @return the displayText
     */
    public String getDisplayText() {
        return displayText;
    }

    /**
     * Sets the display text.
     * @param displayText the new displayText
     */
    public void setDisplayText(final String displayText) {
        this.displayText = displayText;
    }
}
