/*
 * Subtype of IllegalArgumentException, so handlers catching that type also catch it.
 */
package unnamed;

public class InvalidArgumentException extends IllegalArgumentException {

    public InvalidArgumentException(String message) {
        super(message);
    }
}
