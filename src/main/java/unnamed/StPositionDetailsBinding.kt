package unnamed

/** The copy-trading position details' binding: StStrategyPositionDetailsActivity passes ActivityPositionDetailsBinding to a parent bounded by this name.
 */
typealias StPositionDetailsBinding = ActivityPositionDetailsBinding
