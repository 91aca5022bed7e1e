package unnamed

/** Three values handed back together. */
typealias ChartOptionItem<A, B, C> = Triple<A, B, C>
