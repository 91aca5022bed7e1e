package unnamed

/** The add/remove funds screen's binding under the name the screen passes to StStrategyAddOrRemoveFundsActivityMain.
 */
typealias ActivityStrategyAddOrRemoveFundsBinding = ActivityStStrategyAddOrRemoveFundsBinding
