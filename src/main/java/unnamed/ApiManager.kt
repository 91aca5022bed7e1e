package unnamed

/** The service accessors of [ApiClient] under the name some screens use. */
typealias ApiManager = ApiClient
