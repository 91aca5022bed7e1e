package unnamed

/** The wallet's accounts tabs: [userGuideRemovedToken] keeps the earn tab's red dot until it is opened. */
data class MultipleAccountsUiState(val userGuideRemovedToken: Boolean) {
    /** The earn tab's red dot shows (the name the tabs read it by). */
    val badgeVisible: Boolean get() = userGuideRemovedToken
}
