package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The Class CTAOfferClickResponseData.
 */
public class CTAOfferClickResponseData {

    /** The violations. */
    @SerializedName("Violations") private ArrayList<Violation> violations;

    /** The messages. */
    @SerializedName("Messages") private ArrayList<Message> messages;

    /** The log items. */
    @SerializedName("Log") private ArrayList<LogItem> log;
    
    /** The redirect URL. */
    @SerializedName("RedirectUrl") private String redirectUrl;

    /**
     * Gets the violations.
     * @return the violations
     */
    public ArrayList<Violation> getViolations() {
        // Null when the response has no "Violations" key; Gson does not create empty lists.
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
     * Gets the log items.
     * @return the log items
     */
    public ArrayList<LogItem> getLog() {
        // Maps to the JSON key "Log", not "LogItems".
        return log;
    }

    /**
     * Sets the log items.
     * @param log the log items
     */
    public void setLog(final ArrayList<LogItem> log) {
        this.log = log;
    }


    /**
     * Gets the redirect URL.
     * @return the redirect Url
     */
    public String getRedirectUrl() {
        // Null unless the server sends "RedirectUrl"; nothing here checks that it is a well-formed
        // URL.
        return redirectUrl;
    }

    /**
     * Sets the redirect URL.
     * @param redirectUrl the redirect Url
     */
    public void setRedirectUrl(final String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
