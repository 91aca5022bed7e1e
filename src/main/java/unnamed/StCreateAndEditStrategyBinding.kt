package unnamed

/** The create/edit strategy screen's binding under the name the screen passes to StCreateAndEditStrategyActivityMain.
 */
typealias StCreateAndEditStrategyBinding = ActivityStCreateAndEditStrategyBinding
