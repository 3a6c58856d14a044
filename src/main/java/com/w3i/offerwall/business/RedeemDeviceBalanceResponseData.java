/*
 * Gson target for the redeem-balance reply: violations and messages lists plus a receipt id. A key
 * absent from the JSON leaves its field null, so callers null-check the lists instead of expecting
 * empty ones.
 */
package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RedeemDeviceBalanceResponseData {

    @SerializedName("Violations")
    private ArrayList<Violation> violations;

    @SerializedName("Messages")
    private ArrayList<Message> messages;

    /**
     * Null when the reply carries no ReceiptId.
     */
    @SerializedName("ReceiptId")
    private String receiptId;


    public ArrayList<Violation> getViolations() {
        return violations;
    }

    public void setViolations(ArrayList<Violation> mViolations) {
        this.violations = mViolations;
    }

    public void setReceiptId(final String mReceiptId){
        this.receiptId = mReceiptId;
    }
    public String getReceiptId() {
        return receiptId;
    }

    public void setMessages(ArrayList<Message> mMessages) {
        this.messages = mMessages;
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }
}
