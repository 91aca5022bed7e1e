/*
 * Adapts a Kotlin lambda to the SDK's TokenExpirationHandler and returns its token on expiry.
 */
package unnamed

import com.ixrevan.sns.core.data.listener.TokenExpirationHandler

class TokenExpirationAdapter(private val tokenExpired: () -> String) :
    TokenExpirationHandler {

    override fun onTokenExpired(): String = tokenExpired.invoke()
}
