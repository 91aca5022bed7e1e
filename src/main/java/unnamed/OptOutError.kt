package unnamed

import androidx.credentials.exceptions.domerrors.DomError

/**
 * Fixed credential error type string; the companion is empty.
 */
public class OptOutError : DomError(
    /*type = */"androidx.credentials.TYPE_OPT_OUT_ERROR"
) {
    public companion object
}
