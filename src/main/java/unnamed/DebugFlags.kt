package unnamed

/**
 * Switches for debug-only checks (HeaderBar's icon-order check, main-thread assertions). Off in a
 * release run; the app start or a test turns them on.
 */
object DebugFlags {
    @JvmField
    var isDebug: Boolean = false

    @JvmField
    var strictMainThread: Boolean = false
}
