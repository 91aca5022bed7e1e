/*
 * Builds a new error of the same kind as a given exception object, carrying the supplied error and
 * message.
 */
package unnamed

internal sealed class ErrorMapper {
    companion object {
        @Throws(CredentialException2::class)
        fun createError(error: CredentialError, message: String, exception: Any): Any {
            // Any object other than HttpErrorException or F01 makes this throw
            // CredentialException2 instead of returning.
            return when (exception) {
                is HttpErrorException -> HttpErrorException(error, message)
                is F01 -> F01(error, message)
                else -> throw CredentialException2()
            }
        }
    }
}
