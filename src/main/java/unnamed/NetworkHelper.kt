package unnamed

/** The helper that NetworkUtils creates lazily; nothing calls a member of it. */
class NetworkHelper
