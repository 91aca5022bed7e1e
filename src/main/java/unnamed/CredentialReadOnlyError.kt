/*
 * Credential error whose type string is the read-only error type.
 */
package unnamed

class CredentialReadOnlyError : CredentialError("androidx.credentials.TYPE_READ_ONLY_ERROR") {
    companion object {
    }
}
