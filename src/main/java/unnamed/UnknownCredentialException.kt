/*
 * A CredentialError fixed to the unknown-error type string, with an empty companion object.
 */
package unnamed

class UnknownCredentialException : CredentialError("androidx.credentials.TYPE_UNKNOWN_ERROR") {

    companion object
}
