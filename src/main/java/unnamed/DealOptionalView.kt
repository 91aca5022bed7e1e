package unnamed

/** The watchlist list as its presenter sees it: the pull-to-refresh it ends. */
interface DealOptionalView {
    fun finishRefresh(success: Boolean)
}
