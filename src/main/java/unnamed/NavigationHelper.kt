package unnamed

import android.app.Activity
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

/**
 * Finds the NavController of a navigation host in an activity's layout.
 */
object NavigationHelper {

    /**
     * A FragmentContainerView host is looked up through the fragment manager, which works from
     * onCreate on; any other host view falls back to the view lookup.
     */
    fun findNavController(activity: Activity, @IdRes hostId: Int): NavController {
        val host = (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentById(hostId)
        if (host is NavHostFragment) {
            return host.navController
        }
        return Navigation.findNavController(activity, hostId)
    }
}
