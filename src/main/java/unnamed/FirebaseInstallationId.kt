/*
 * Pairs an installation id with its auth token; either may be null.
 */
package unnamed

internal data class FirebaseInstallationId(

    internal val fid: String?,

    internal val authToken: String?
)
