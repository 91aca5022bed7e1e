package unnamed

/** The strategy details page's binding under the name its concrete activity uses. */
typealias StrategyDetailsBinding = ActivityStStrategyDetailsBinding
