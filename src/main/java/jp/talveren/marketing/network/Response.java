package jp.talveren.marketing.network;

/**
 * Represents a Response to Request, from the server.
 */
public class Response {
    public final static int OK = 0;
    public final static int FAILED = 1;
    public final static int INVALID_REQUEST = 2;
    private final int mStatus;

    /** Creates a new Server Response with the given status */
    public Response(int status) {
        this.mStatus = status;
    }

    /** True if the Response is a successful response, false otherwise */
    public boolean isSuccess() {
        // Only OK counts as success; FAILED, INVALID_REQUEST and any other value are failures.
        return mStatus == OK;
    }

}
