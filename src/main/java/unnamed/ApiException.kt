package unnamed

import java.io.IOException

/**
 * A business error code that fails the request: [code] as the server sent it, [url] of the
 * request. An IOException, so it reaches the caller's error path like a network failure.
 */
class ApiException(val code: String, message: String?, val url: String? = null) : IOException(message)
