package unnamed

import kotlin.jvm.JvmOverloads

/**
 * Represents a create credential failure for which no create option is available.
 */
public class CreateCredentialNoCreateOptionException @JvmOverloads constructor(errorMessage: CharSequence? = null) :
    CredentialException(TYPE_CREATE_CREDENTIAL_NO_CREATE_OPTION, errorMessage) {
    /**
     * Every instance reports this type to CredentialException; the message may be null, so match
     * on the type.
     */
    public companion object {
        /**
         * The error type reported when no create option is available.
         */
        public const val TYPE_CREATE_CREDENTIAL_NO_CREATE_OPTION: String = "android.credentials.CreateCredentialException.TYPE_NO_CREATE_OPTIONS"
    }
}
