package unnamed

/** The time-sharing chart's bid and ask lines are price lines under this name. */
typealias ChartLine = PriceLine
