package unnamed;

/**
 * The reasons the server gives for refusing a job ("reason" of the error reply).
 */
public enum JobErrorType {
    GENERIC_ERROR,
    TOO_LITTLE_ENERGY,
    INVALID_DATA
}
