package unnamed

/**
 * Requested create operations are not supported with the current provider configuration.
 */
class CreateCredentialProviderConfigurationException
@JvmOverloads
constructor(errorMessage: CharSequence? = null) :
    CreateCredentialException(
        TYPE_CREATE_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION,
        errorMessage,
    ) {
    // Passed to CreateCredentialException as the type for this failure.
    companion object {
        /** The type value for create request failure due to provider configuration issues. */
        const val TYPE_CREATE_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION =
            "androidx.credentials.TYPE_CREATE_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION"
    }
}
