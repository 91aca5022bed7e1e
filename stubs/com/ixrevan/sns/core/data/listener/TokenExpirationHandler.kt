// Stand-in for the missing part of the ixrevan SNS identity SDK: asks the app for a new access token.
package com.ixrevan.sns.core.data.listener

interface TokenExpirationHandler {
    fun onTokenExpired(): String?
}
