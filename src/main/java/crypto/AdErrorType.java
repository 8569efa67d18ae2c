package crypto;

/**
 * Kind of a failed ad load.
 */
public enum AdErrorType {
    INTERNAL_ERROR,
    NETWORK_ERROR,
    SERVER_ERROR,
    UNSPECIFIED_ERROR
}
