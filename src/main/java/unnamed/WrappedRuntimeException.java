/*
 * Unchecked exception that carries a message, an ErrorCause as its cause, or both, passed straight
 * to RuntimeException.
 */
package unnamed;

public class WrappedRuntimeException extends RuntimeException {
	public WrappedRuntimeException(ErrorCause cause) {
		super(cause);
	}

	public WrappedRuntimeException(String message) {
		super(message);
	}

	public WrappedRuntimeException(String message, ErrorCause cause) {
		super(message, cause);
	}
}
