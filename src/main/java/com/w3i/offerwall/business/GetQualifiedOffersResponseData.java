package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The Class GetQualifiedOffersResponseData.
 */
public class GetQualifiedOffersResponseData {

    /** The violations. */
    @SerializedName("Violations") private ArrayList<Violation>violations = null;
    
    /** The messages. */
    @SerializedName("Messages") private ArrayList<Message> messages = null;
    
    /** The total offer count. */
    @SerializedName("TotalOfferCount") private String totalOfferCount = null;
    
    /** The offers. */
    @SerializedName("Offers") private ArrayList<OfferBasic> offers = null;
    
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
     * Gets the Total Count of the offers.
     * @return the total count of offers.
     */
    public String getTotalOfferCount() {
        // Kept as a string, while DeviceHistoryResponseData reads the same key as an int.
        return totalOfferCount;
    }
    
    /**
     * Sets the total offer count.
     * @param totalOfferCount the total count of offers.
     */
    public void setTotalOfferCount(final String totalOfferCount) {
        this.totalOfferCount = totalOfferCount;
    }
    
    /**
     * Gets the Offers .
     * @return the offers
     */
    public ArrayList<OfferBasic> getOffers() {
        // Each OfferBasic starts with index 0 selected; call selectDefaultCurrency to honour the
        // default flag.
        return offers;
    }
    
    /**
     * Sets the offers.
     * @param offers the offers.
     */
    public void setOffers(final ArrayList<OfferBasic> offers) {
        this.offers = offers;
    }
}
