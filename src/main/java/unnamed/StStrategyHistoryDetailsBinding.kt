package unnamed

/** The copy-trading history details' binding: the screen's parent is bounded by ActivityPositionDetailsBinding.
 */
typealias StStrategyHistoryDetailsBinding = ActivityPositionDetailsBinding
