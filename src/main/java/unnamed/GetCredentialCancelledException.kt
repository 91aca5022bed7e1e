/*
 * Exception for a cancelled credential request: passes a fixed type string and an optional,
 * null-by-default message to GetCredentialException.
 */
package unnamed

import kotlin.jvm.JvmOverloads

class GetCredentialCancelledException @JvmOverloads constructor(
    errorMessage: CharSequence? = null
) : GetCredentialException(TYPE_GET_CREDENTIAL_CANCELLATION_EXCEPTION, errorMessage) {
    companion object {
        const val TYPE_GET_CREDENTIAL_CANCELLATION_EXCEPTION = ("android.credentials.GetCredentialException.TYPE_USER_CANCELED")
    }
}
