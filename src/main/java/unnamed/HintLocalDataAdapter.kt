package unnamed

/** The order-type sheet's hint rows (title over text): the hint list adapter under this name. */
typealias HintLocalDataAdapter = HintListAdapter
