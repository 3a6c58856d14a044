/*
 * Defines the contract for a network transport: send a message to an endpoint and return the
 * response body as a stream, then report status, HTTP status line and any failure of that same
 * call. Subclasses track status with the shared string codes declared here. An optional external
 * logger is held for subclasses to report failures.
 */
package jp.talveren.networksdk;

import java.io.InputStream;

import org.apache.http.StatusLine;

public abstract class ConnectionModule {

    protected static final String UTF_8_ENCODING = "UTF-8";

    /**
     * Status codes compared by string equality; STATUS_SUCCESS is the only value that counts as
     * success.
     */
    protected static final String STATUS_SUCCESS = "STATUS_SUCCESS";
    protected static final String ERROR_HTTP = "ERROR_HTTP";
    protected static final String ERROR_SOCKET_TIMEOUT = "ERROR_SOCKET_TIMEOUT";
    protected static final String ERROR_NETWORK = "ERROR_NETWORK";
    protected static final String ERROR_UNKNOWN = "ERROR_UNKNOWN";

    /**
     * Stays null until setExternalLogger is called, so subclasses must check it before logging.
     */
    protected ExternalLogger mExternalLogger = null;

    /**
     * Implementations are expected to update the state read back by the three getters that follow.
     */
    public abstract InputStream execute(String message, String requestEndpoint);

    public abstract boolean isStatusSuccess();

    public abstract StatusLine getStatusLine();

    public abstract Throwable getThrowable();

    /**
     * Sets a logger which is triggered when a logging event occurs.
     * 
     * @param externalLogger
     *            The logger which receives the log entries
     */
    public void setExternalLogger(ExternalLogger externalLogger) {
        mExternalLogger = externalLogger;
    }

    public interface ExternalLogger {
        public void log(String logEntry);
    }

}
