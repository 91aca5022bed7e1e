package unnamed

/** Three values handed on together (a poll's code, its type and its data). */
typealias PointPair<A, B, C> = Triple<A, B, C>
