package unnamed

import java.io.IOException

/**
 * A business error code that fails the request: [code] as the server sent it, [url] of the
 * request. An IOException, so it reaches the caller's error path like a network failure.
 * [NetworkErrorMapper] also wraps other failures ([throwable]) in it, with no code when the
 * server sent none.
 */
class ApiException @JvmOverloads constructor(
    val code: String?,
    message: String?,
    val url: String? = null,
    val throwable: Throwable? = null
) : IOException(message, throwable) {
    val errorUrl: String? get() = url
}
