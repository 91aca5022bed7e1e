/*
 * Builds an Authorization header value from a request's credential, and finds the first valid
 * conversation token.
 */
package unnamed

import okhttp3.Credentials

/**
 * Any other credential kind gives an empty string.
 */
fun authorizationHeader(request: AuthRequest): String =
    when (val cred = request.credential) {
        is Credential.BearerCredential ->
            "Bearer ${cred.token}"

        is Credential.BasicCredential ->
            Credentials.basic(request.username, cred.password)

        else -> ""
    }

fun firstValidToken(request: AuthRequest): String? =
    request.conversations
        .firstOrNull { it.isValid() }
        ?.token
