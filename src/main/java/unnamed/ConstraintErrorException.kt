/*
 * A CredentialError fixed to the TYPE_CONSTRAINT_ERROR type string, with an empty companion
 * object.
 */
package unnamed

class ConstraintErrorException : CredentialError("androidx.credentials.TYPE_CONSTRAINT_ERROR") {
    internal companion object
}
