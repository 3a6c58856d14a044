/*
 * Gson target for the offer-click reply, holding three destination URLs (redirect, video, action),
 * two conversion messages and the violations and messages lists. Every field starts null and stays
 * null when its key is absent, so any getter can return null.
 */
package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SaveOfferClickResponseData {

    @SerializedName("RedirectUrl")
    private String redirectUrl = null;

    /**
     * Full and short variants bind to separate keys, FullConversionActionMessage and
     * ShortConversionActionMessage; the Java names drop "Action".
     */
    @SerializedName("FullConversionActionMessage")
    private String fullConversionMessage = null;

    @SerializedName("ShortConversionActionMessage")
    private String shortConversionMessage = null;

    @SerializedName("Violations")
    private ArrayList<Violation> violations = null;

    @SerializedName("Messages")
    private ArrayList<Message> messages = null;

    /**
     * VideoUrl and ActionUrl have getters only, so Gson's reflective field assignment is the only
     * way they get set.
     */
    @SerializedName("VideoUrl")
    private String videoUrl = null;

    @SerializedName("ActionUrl")
    private String actionUrl = null;

    public ArrayList<Violation> getViolations() {
        return violations;
    }

    public void setViolations(ArrayList<Violation> mViolations) {
        this.violations = mViolations;
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<Message> mMessages) {
        this.messages = mMessages;
    }

    public String getFullConversionMessage() {
        return fullConversionMessage;
    }

    public void setFullConversionMessage(final String mFullConversionMessage) {
        this.fullConversionMessage = mFullConversionMessage;
    }

    public String getShortConversionMessage() {
        return shortConversionMessage;
    }

    public void setShortConversionMessage(final String mShortConversionMessage) {
        this.shortConversionMessage = mShortConversionMessage;
    }

    /**
     * The accessors say URL while the field and key say Url; only the annotated key RedirectUrl
     * governs binding.
     */
    public String getRedirectURL() {
        return redirectUrl;
    }

    public void setRedirectURL(final String mRedirectURL) {
        this.redirectUrl = mRedirectURL;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
