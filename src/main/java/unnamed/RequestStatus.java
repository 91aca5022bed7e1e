/*
 * Outcome of a request: success, server error, no connectivity or unknown error. allStatuses
 * builds a new array in declaration order.
 */
package unnamed;

public enum RequestStatus {
    SUCCESS,
    SERVER_ERROR,
    NO_CONNECTIVITY,
    UNKNOWN_ERROR;

    public static final RequestStatus[] allStatuses() {
        return new RequestStatus[]{SUCCESS, SERVER_ERROR, NO_CONNECTIVITY, UNKNOWN_ERROR};
    }
}
