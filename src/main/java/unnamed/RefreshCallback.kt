package unnamed

/** A list page that reloads itself when it is on screen (the rank pages). */
interface RefreshCallback {
    fun refreshIfVisible()
}

