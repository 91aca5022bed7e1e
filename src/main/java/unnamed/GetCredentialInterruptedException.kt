package unnamed

/**
 * Thrown when a credential retrieval request was interrupted.
 */
class GetCredentialInterruptedException @JvmOverloads constructor(
        errorMessage: CharSequence? = null
) : GetCredentialException(TYPE_GET_CREDENTIAL_INTERRUPTED_EXCEPTION, errorMessage) {

    /**
     * The superclass receives this type string so callers can tell an interruption from other
     * retrieval failures.
     */
    companion object{
        /**
         * Error type of an interrupted credential request.
         */
        const val TYPE_GET_CREDENTIAL_INTERRUPTED_EXCEPTION = "android.credentials.GetCredentialException.TYPE_INTERRUPTED"
    }
}
