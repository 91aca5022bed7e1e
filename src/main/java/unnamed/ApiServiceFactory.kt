package unnamed

/** The service accessors of [ApiClient] under the name the wallet repository uses. */
typealias ApiServiceFactory = ApiClient
