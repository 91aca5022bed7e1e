package unnamed

/** The replay page's binding under the name its concrete activity uses. */
typealias HistoryPlayerBinding = ActivityNewHistoryPlayerBinding
