package unnamed

/** The quote refresh beat under the name the older order screen registers with. */
typealias PriceRefreshManager = EventBusHelper
