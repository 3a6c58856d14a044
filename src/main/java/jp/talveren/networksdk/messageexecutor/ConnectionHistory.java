package jp.talveren.networksdk.messageexecutor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Record information about each message attempt and response received in the case of failures.
 */
public class ConnectionHistory {
    /**
     * Holds one entry per attempt in call order; the last entry is the current one.
     */
    private final List<Status> statuses = new ArrayList<Status>();
    private String message;

    /**
     * Set the status for the current connection attempt
     *
     * @param status set the Status for the current connection attempt
     */
    public void setCurrentStatus(Status status) {
        statuses.add(status);
    }

    /**
     * Get the status of the last connection attempt recorded in this ConnectionHistory
     * @return the Status
     */
    public Status getCurrentStatus() {
        // Throws IndexOutOfBoundsException when no status has been recorded yet.
        return statuses.get(statuses.size() - 1);
    }

    /**
     * Sets a generic message about the connection attempts.
     *
     * @param message Any message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Clear the statuses in this connection history
     *
     */
    public void clear() {
        // Leaves the message as it was; only the attempts are removed.
        statuses.clear();
    }

    /**
     * Number of Status in this ConnectionHistory.
     *
     * @return number of status objects
     */
    public int size() {
        return statuses.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints "null" when no message was set.
        sb.append("Connection History: ").append(message).append("\n");
        for (int i = 0; i < statuses.size(); i++) {
            Status status = statuses.get(i);
            // Attempts are numbered from 0 in the order they were recorded.
            sb.append("Connection Attempt ").append(i).append(":\n");
            sb.append("\t URL = ").append(status.getUri()).append("\n");
            sb.append("\t ResponseCode = ").append(status.getResponseCode()).append("\n");
            if (status.getException() != null) {
                // Captures the full stack trace as text so it can go into the string.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                status.getException().printStackTrace(pw);
                sb.append("\t Exception = ").append(sw).append("\n");
            }
        }
        return sb.toString();
    }
}
