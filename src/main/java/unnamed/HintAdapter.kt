package unnamed

/** The hint rows' adapter under the names the list dialogs' callers use. */
typealias HintAdapter = HintListAdapter
typealias HintTipAdapter = HintListAdapter
