package unnamed

/**
 * A part of a screen that its host calls back: with a value (a tapped item, say; what it returns goes
 * back to the part), or to load its data once it is shown (the watchlist rank page). A part overrides
 * the call it answers.
 */
interface CallbackListener {
    fun callBack(t: Any?): Any? = null

    fun lazyLoad() {}
}
