package unnamed

import androidx.credentials.exceptions.domerrors.DomError

/**
 * Fixed credential error type string; the companion is empty.
 */
public class InvalidNodeTypeError : DomError(
    /*type = */"androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR"
) {
    public companion object
}
