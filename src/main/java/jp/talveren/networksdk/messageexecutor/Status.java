package jp.talveren.networksdk.messageexecutor;

/**
 * Records information about a connection to a server.
 */
public class Status {
    private final String uri;
    private int responseCode;
    private String responseMessage;
    private Exception exception;

    /**
     * Records that a connection will be made to a specific URL.
     *
     * @param uri The Host Address of the URL of the server it's trying to connect to.
     */
    public Status(String uri) {
        this.uri = uri;
    }

    /**
     * Get the Server URI
     *
     * @return URI of the Server
     */
    public String getUri() {
        return uri;
    }

    /**
     * Status code represents a result of the connection, such as success, not allowed, or error
     *
     * @return ResponseCode
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Status code represents a result of the connection, such as success, not allowed, or error.
     *
     * @param responseCode ResponseCode
     */
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Actual response from the server. A human readable form of the response code.
     *
     * @return Response string
     */
    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * Set the response message.
     *
     * @param responseMessage response String
     */
    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /**
     * If there was an exception during the connection, information about it.
     *
     * @return Exception encountered during the connection.
     */
    public Exception getException() {
        return exception;
    }

    /**
     * Set any exceptions encountered during the connection.
     *
     * @param exception exception that occurred during execution
     */
    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * True if the connection to the server was successful. False if an error occurred.
     *
     * @return True if no error occurred.
     */
    public boolean isSuccessful() {
        // Success means an HTTP status in 200..299; the default 0 counts as failure.
        return responseCode > 199 && responseCode < 300;
    }

    /**
     *
     * @return true if no exception exists
     */
    public boolean hasException() {
        // Returns true when no exception is set, the opposite of what the name suggests.
        return exception == null;
    }
}
