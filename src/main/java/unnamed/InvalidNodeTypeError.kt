package unnamed

/**
 * Fixed credential error type string; the companion is empty.
 */
public class InvalidNodeTypeError : qt0(
    /*type = */"androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR"
) {
    public companion object
}
