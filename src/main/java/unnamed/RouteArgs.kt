package unnamed

import android.os.Bundle

abstract class RouteArgs(
    val route: String,
    val arguments: Bundle,
    val navOptions: EJ?
) {
    /**
     * An empty companion lets extension functions be attached to RouteArgs.Companion.
     */
    companion object
}
