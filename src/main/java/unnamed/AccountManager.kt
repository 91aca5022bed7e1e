package unnamed

/** The shared quote, order and account data under the name the order screens use ([OrderRepository]). */
typealias AccountManager = OrderRepository
