package unnamed;

/**
 * Task completion status.
 *
 */
public enum TaskStatus {
    /**
     * The only state in this list that is not an outcome. The other three tell how a task ended.
     */
    WORKING,
    SUCCEEDED,
    FAILED,
    CANCELLED
};
