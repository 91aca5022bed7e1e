package unnamed

/**
 * Credential error of type `TYPE_NOT_READABLE_ERROR`.
 */
class TypeNotReadableError internal constructor() : qt0(
    "androidx.credentials.TYPE_NOT_READABLE_ERROR",
) {

    /**
     * Empty, but it gives the type a companion that extensions can target.
     */
    companion object
}
