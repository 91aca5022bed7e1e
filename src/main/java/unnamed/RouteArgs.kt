/*
 * Holds a navigation route with its argument bundle and optional NavOptions for subclasses.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavOptions

abstract class RouteArgs(
    val route: String,
    val arguments: Bundle,
    val navOptions: NavOptions?
) {
    companion object
}
