package unnamed

/**
 * Fixed credential error type string; the companion is empty.
 */
public class OptOutError : qt0(
    /*type = */"androidx.credentials.TYPE_OPT_OUT_ERROR"
) {
    public companion object
}
