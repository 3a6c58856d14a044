/*
 * Gson target for a session-start reply, holding the Session, a device id, and violations and
 * messages lists; each is null when missing from the JSON.
 */
package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SessionResponseData {

    @SerializedName("Session")
    private Session session;

    @SerializedName("W3iDeviceId")
    private String deviceId;

    @SerializedName("Violations")
    private ArrayList<Violation> violations = null;

    @SerializedName("Messages")
    private ArrayList<Message> messages = null;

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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String mDeviceId) {
        this.deviceId = mDeviceId;
    }

    /**
     * Creates the Session lazily, so an id can be set even when none was deserialized.
     */
    public void setSessionId (long mSessionId) {
        if(session == null) {
            session = new Session();
        }
        session.setSessionId(mSessionId);
    }

    /**
     * Unlike the setter, there is no null guard. This throws NullPointerException if the reply had
     * no Session and setSessionId was never called, so check getSession() first.
     */
    public long getSessionId() {
        return session.getSessionId();
    }

    public Session getSession() { return session; }
}
