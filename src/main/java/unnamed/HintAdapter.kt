package unnamed

/** The hint rows' adapter under the name the list dialogs' callers use. */
typealias HintAdapter = HintListAdapter
