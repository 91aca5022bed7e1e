package unnamed

/** A list page that reloads itself when it is on screen (the rank pages). */
interface RefreshCallback {
    fun refreshIfVisible()
}

/** A page that loads its data only once it is shown (the watchlist rank page). */
interface LazyLoadCallback {
    fun lazyLoad()
}
