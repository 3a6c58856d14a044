package unnamed;

/**
 * Progress states of a task; SUCCEEDED, FAILED and CANCELLED are final.
 */
public enum TaskStatus {
    WORKING,
    SUCCEEDED,
    FAILED,
    CANCELLED
}
