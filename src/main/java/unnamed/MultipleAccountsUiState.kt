package unnamed

/** The wallet's accounts tabs: [userGuideRemovedToken] keeps the earn tab's red dot until it is opened. */
data class MultipleAccountsUiState(val userGuideRemovedToken: Boolean)
