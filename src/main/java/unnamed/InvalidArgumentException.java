package unnamed;

public class InvalidArgumentException extends IllegalArgumentException {

    /**
     * Unchecked; the message is passed straight to IllegalArgumentException.
     */
    public InvalidArgumentException(String str) {
        super(str);
    }
}
