package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The Class GetCTAOffersResponseData.
 */
public class GetCTAOffersResponseData {

    /** The violations. */
    @SerializedName("Violations") private ArrayList<Violation> violations;

    /** The messages. */
    @SerializedName("Messages") private ArrayList<Message> messages;

    /** The CTA Offers. */
    @SerializedName("Offers") private ArrayList<CTAOffer> offers;

    /** The log. */
    @SerializedName("Log") private ArrayList<LogItem> log;


    /**
     * Gets the log.
     * @return the log
     */
    public ArrayList<LogItem> getLog() {
        // Null when the response carries no "Log" array.
        return log;
    }

    /**
     * Sets the log.
     * @param log the log
     */
    public void setLog(final ArrayList<LogItem> log) {
        this.log = log;
    }

    /**
     * Gets the violations.
     * @return the violations
     */
    public ArrayList<Violation> getViolations() {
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
     * Gets the offers.
     * @return the offers
     */
    public ArrayList<CTAOffer> getOffers() {
        // Each CTAOffer comes back with a null drawable and a null parent id, because those fields
        // are not in JSON.
        return offers;
    }

    /**
     * Sets the offers.
     * @param offers the offers
     */
    public void setOffers(final ArrayList<CTAOffer> offers) {
        this.offers = offers;
    }
}
