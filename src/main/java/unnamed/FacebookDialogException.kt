/*
 * Carries the dialog's error code and failing URL along with the message, and prints all three in
 * toString.
 */
package unnamed

import com.facebook.FacebookException

class FacebookDialogException(
    message: String?,
    val errorCode: Int,
    val failingUrl: String?,
) : FacebookException(message) {
    override fun toString(): String {
        return "{FacebookDialogException: errorCode: $errorCode, message: $message, url: $failingUrl}"
    }

    companion object {
        const val serialVersionUID: Long = 1L
    }
}
