/*
 * Gson-serialized request body pairing the current Session with a balance timestamp; Gson nests
 * the Session, giving {"Session":{"SessionId":...},"BalanceDateTime":...}.
 */
package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

public class RedeemDeviceBalanceRequestData {

    @SerializedName("Session")
    private Session session;

    /**
     * Kept as raw text with no date parsing or formatting here, so whatever string the caller sets
     * is sent unchanged.
     */
    @SerializedName("BalanceDateTime")
    private String balanceDateTime;

    /**
     * 
     * @return
     *     The session
     */
    public Session getSession() {
        return session;
    }

    /**
     * 
     * @param session
     *     The Session
     */
    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * 
     * @return
     *     The balanceDateTime
     */
    public String getBalanceDateTime() {
        return balanceDateTime;
    }

    /**
     * 
     * @param balanceDateTime
     *     The BalanceDateTime
     */
    public void setBalanceDateTime(String balanceDateTime) {
        this.balanceDateTime = balanceDateTime;
    }

}
