/*
 * Mutable outcome of an operation as a status and a code. The status starts as SUCCESS and the
 * code as 0 until the setters change them.
 */
package unnamed;

public final class OperationResult {
    public RequestStatus status;
    public int code;

    public OperationResult() {
        this.status = RequestStatus.SUCCESS;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final RequestStatus getStatus() {
        return this.status;
    }

    public final void setStatus(RequestStatus status) {
        this.status = status;
    }
}
